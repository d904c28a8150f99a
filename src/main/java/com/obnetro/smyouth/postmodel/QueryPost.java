package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class QueryPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    /**
     * The value of keyword is sent under the JSON key query.
     */
    @SerializedName("query")
    private String keyword;

    public QueryPost(String user, String password, String keyword) {
        this.user = user;
        this.password = password;
        this.keyword = keyword;
    }
}
