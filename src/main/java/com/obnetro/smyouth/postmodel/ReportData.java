/*
 * Request body of API credentials plus one id under request_id, matching NotiPost's keys; fields
 * are fixed once constructed.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class ReportData {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("request_id")
    private String reqId;

    public ReportData(String user, String password, String reqId) {
        this.user = user;
        this.password = password;
        this.reqId = reqId;
    }
}
