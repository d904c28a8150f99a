/*
 * Gson reads the send_phone reply into status and date, and both stay null when the reply lacks
 * those keys.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of send_phone.
 */
public class PhoneResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("date")
    private String date;

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
