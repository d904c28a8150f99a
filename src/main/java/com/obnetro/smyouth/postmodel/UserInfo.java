/*
 * Gson writes the credentials and the phone under the annotated keys. The phone is sent as the
 * caller formats it, with no checking in this class.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the subscriber and operator requests for one number.
 */
public class UserInfo {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;

    public UserInfo(String user, String password, String phone) {
        this.user = user;
        this.password = password;
        this.phone = phone;
    }
}
