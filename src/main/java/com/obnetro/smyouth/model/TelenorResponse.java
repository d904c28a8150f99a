/*
 * Gson fills error, message and status from the reply keys of the same names. The class only reads
 * them back and never sets them itself.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the ATOM (Telenor) subscribe and unsubscribe requests.
 */
public class TelenorResponse {
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
