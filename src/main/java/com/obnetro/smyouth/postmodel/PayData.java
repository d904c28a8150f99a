/*
 * Payment body whose credentials come from ApiCall and whose other fields the constructor sets,
 * four from arguments and three as fixed strings; every field has @Expose, so output matches
 * whether or not Gson excludes unannotated fields.
 */
package com.obnetro.smyouth.postmodel;

import com.obnetro.smyouth.datasync.ApiCall;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayData {
    /**
     * Field initializers run before the constructor body, so ApiCall must already hold the user
     * and password when a PayData is created.
     */
    @Expose
    @SerializedName("api_user")
    public String apiUser = ApiCall.getYouthUser();

    @Expose
    @SerializedName("api_password")
    public String apiPassword = ApiCall.getYouthPsw();

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("client_transation_id")
    public String clientTransactionId;
    @Expose
    @SerializedName("login_platform")
    public String loginPlatform;
    @Expose
    @SerializedName("pgw")
    public String pgw;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("number_of_day")
    public String numberOfDay;
    @Expose
    @SerializedName("service")
    public String service;



    /**
     * numberOfDay starts as "1"; all fields are public, so callers may overwrite any of them
     * before sending.
     */
    public PayData(String userId, String clientTransactionId, String pgw, String phone) {
        this.userId = userId;
        this.clientTransactionId = clientTransactionId;
        this.loginPlatform = "ot";
        this.pgw = pgw;
        this.phone = phone;
        this.numberOfDay = "1";
        this.service = "byoh";
    }
}
