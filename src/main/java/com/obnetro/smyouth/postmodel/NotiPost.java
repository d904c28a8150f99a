/*
 * Request body of API credentials plus one id sent under request_id; the same JSON shape as
 * ReportData.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class NotiPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("request_id")
    private String cid;


    public NotiPost(String user, String password, String cid) {
        this.user = user;
        this.password = password;
        this.cid = cid;
    }
}
