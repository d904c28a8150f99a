/*
 * Gson writes the two fields under api_user and api_password. They are fixed at construction and
 * never read back.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body that carries the API credentials only.
 */
public class UserBean {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;

    public UserBean(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
