/*
 * Request body sending API credentials, a user, a service id and a platform, all as strings, so
 * serviceid goes out as a JSON string where BalancePost and TopUpPost send a number; every field
 * has @Expose, so output matches whether or not Gson excludes unannotated fields.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VipPost {
    @Expose
    @SerializedName("api_user")
    private String apiUser ;
    @Expose
    @SerializedName("api_password")
    private String apiPassword;
    @Expose
    @SerializedName("user")
    private String user ;
    @Expose
    @SerializedName("serviceid")
    private String serviceid ;
    @Expose
    @SerializedName("platform")
    private String platform ;

    public VipPost(String apiUser, String apiPassword, String user, String serviceid, String platform) {
        this.apiUser = apiUser;
        this.apiPassword = apiPassword;
        this.user = user;
        this.serviceid = serviceid;
        this.platform = platform;
    }
}
