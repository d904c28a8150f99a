/*
 * Request body with credentials, a phone and name, text under description, and a story id under
 * news_story_id.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class CommentPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private
    String desc;
    @SerializedName("news_story_id")
    private
    String newsId;

    /**
     * Every argument is a String, in the order user, password, phone, name, desc, newsId, so
     * swapped arguments compile silently.
     */
    public CommentPost(String user, String password, String phone, String name, String desc, String newsId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.name = name;
        this.desc = desc;
        this.newsId = newsId;
    }
}
