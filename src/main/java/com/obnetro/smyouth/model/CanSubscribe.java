/*
 * Holds only the message string from the reply, null when the key is missing.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of subscribe_status; message "sub-enabled" opens subscribing.
 */
public class CanSubscribe {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
