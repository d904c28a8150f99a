/*
 * Request body carrying credentials, a phone number and a code under the key otp, all strings
 * fixed at construction.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class SentOtp {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("otp")
    private String otpcode;

    public SentOtp(String user, String password, String phone, String otpcode) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.otpcode = otpcode;
    }
}
