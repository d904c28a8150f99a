/*
 * Request body naming a story by news_story_id together with credentials and phone, the same keys
 * CommentPost uses without name and description.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class GetCommet {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("news_story_id")
    private
    String newsId;

    public GetCommet(String user, String password, String phone, String newsId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.newsId = newsId;
    }
}
