/*
 * Request body of API credentials plus one string under category_list; it has no setters, so each
 * request needs a new instance.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class HomePost {
    @SerializedName("api_user")
    private
    String user;
    @SerializedName("api_password")
    private
    String password;
    @SerializedName("category_list")
    private
    String category;

    public HomePost(String user, String password, String category) {
        this.user = user;
        this.password = password;
        this.category = category;
    }

}
