/*
 * Request body sent as JSON with api_user, api_password and category keys. It has no getters, so
 * its values are set only by the constructor.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

public class SlidePost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("category")
    private String category;

    public SlidePost(String user, String password,String cat) {
        this.user = user;
        this.password = password;
        this.category = cat;
    }
}
