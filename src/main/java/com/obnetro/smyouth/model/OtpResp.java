/*
 * Holds the code from the reply as text, so any leading zeros are kept; it is null when the key is
 * absent.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of multi_operator_sms: the code sent to the number.
 */
public class OtpResp {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
