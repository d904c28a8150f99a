/*
 * Carries a status and a message from the server's JSON reply. Either one is null when its key is
 * absent, and Gson fills both without a constructor.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the sign-in and subscriber-status requests.
 */
public class Auth {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
