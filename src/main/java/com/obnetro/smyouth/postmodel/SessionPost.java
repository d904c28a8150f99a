/*
 * Request body using username, password and msisdn keys; the fourth constructor argument, random,
 * is sent under the key token.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class SessionPost {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("msisdn")
    private String phone;
    @SerializedName("token")

    private String random;

    public SessionPost(String username, String password, String phone, String random) {
        this.username = username;
        this.password = password;
        this.phone = phone;
        this.random = random;
    }
}
