/*
 * Request body holding only the API credentials, serialized by Gson under the keys api_user and
 * api_password.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class AdminNoti {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    public AdminNoti(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
