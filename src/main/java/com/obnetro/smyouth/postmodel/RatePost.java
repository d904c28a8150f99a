/*
 * Request body with credentials, a phone and name, a rating string under rate, and a story id
 * under news_story_id.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class RatePost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private
    String phone;
    @SerializedName("name")
    private
    String name;
    @SerializedName("rate")
    private
    String rating;
    @SerializedName("news_story_id")
    private
    String newsId;

    /**
     * Same argument order as CommentPost with rating in desc's place, so the two bodies differ
     * only by rate versus description.
     */
    public RatePost(String user, String password, String phone, String name, String rating, String newsId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.name = name;
        this.rating = rating;
        this.newsId = newsId;
    }
}
