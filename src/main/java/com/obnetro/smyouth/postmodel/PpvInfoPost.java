/*
 * Request body of credentials, phone and a video id sent under the key stream, the same key
 * AddressPost and KeyTest use.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class PpvInfoPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("stream")
    private String videoId;

    public PpvInfoPost(String user, String password, String phone, String videoId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.videoId = videoId;
    }

    /**
     * The setters let one instance be reused, for example calling only setVideoId between requests
     * for different videos while credentials and phone stay.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
