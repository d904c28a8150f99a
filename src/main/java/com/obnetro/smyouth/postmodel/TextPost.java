/*
 * Gson sends the credentials with the request key. The class has no getters, so its values are set
 * once in the constructor and read only by serialization.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of get_setting_content: which text to read ("about_us", "faq", ...).
 */
public class TextPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("request")
    private String request;

    public TextPost(String user, String password, String request) {
        this.user = user;
        this.password = password;
        this.request = request;
    }
}
