/*
 * Request body for a paged category query: credentials plus a category id and page, all sent as
 * strings. The setters let a caller reuse one instance, for example changing page from "1" to "2"
 * before sending the next request.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class CategoyPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("category_id")
    private String contentid;
    @SerializedName("page")
    private String page;

    public CategoyPost(String user, String password, String contentid, String page) {
        this.user = user;
        this.password = password;
        this.contentid = contentid;
        this.page = page;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
