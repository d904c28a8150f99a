/*
 * Gson writes the credentials and the date under the annotated keys. The date is sent as the
 * string given, with no formatting or checking here.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of subscribe_status: whether subscribing is open on a date.
 */
public class TestPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("date")
    private String date;

    public TestPost(String user, String password, String date) {
        this.user = user;
        this.password = password;
        this.date = date;
    }
}
