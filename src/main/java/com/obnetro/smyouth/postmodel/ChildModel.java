/*
 * Request body sending API credentials with one content id under content_id; the constructor sets
 * every field and there are no setters.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class ChildModel {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("content_id")
    private String contentid;

    public ChildModel(String user, String password, String contentid) {
        this.user = user;
        this.password = password;
        this.contentid = contentid;
    }
}
