/*
 * Request body pairing API credentials and a phone number with a service id taken from ApiCall
 * when the object is built.
 */
package com.obnetro.smyouth.postmodel;

import com.obnetro.smyouth.datasync.ApiCall;
import com.google.gson.annotations.SerializedName;

public class BalancePost {

    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("serviceid")
    private Integer serviceid;

    public BalancePost(String user, String password, String phone) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        // Parsed at construction, so a null or non-numeric product id throws NumberFormatException
        // here.
        serviceid = Integer.parseInt(ApiCall.getproductID());
    }
}
