/*
 * Gson fills status and numdays from the topup reply. Because numdays is a primitive int, a reply
 * without that key reads as 0.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of topup: status "ok" and the days the code adds.
 */
public class TopUpResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("numdays")
    private int numdays;

    public String getStatus() {
        return status;
    }

    public int getNumdays() {
        return numdays;
    }
}
