/*
 * Gson writes the three fields under the api_user, api_password and news_story_id keys. The
 * constructor sets them once, and nothing reads them back.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of save_count: one view of an article.
 */
public class ClickPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("news_story_id")
    private String cid;

    public ClickPost(String user, String password, String cid) {
        this.user = user;
        this.password = password;
        this.cid = cid;
    }
}
