/*
 * Set once by its constructor and serialised by Gson under the api_user, api_password and cat_data
 * keys. It has no getters, because it only goes out as a request body.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the category request: the API credentials and the chosen category ids, e.g. "4-7-9".
 */
public class CategoryPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("cat_data")
    private String catData;

    public CategoryPost(String user, String password, String catData) {
        this.user = user;
        this.password = password;
        this.catData = catData;
    }
}
