/*
 * Holds the single result string of the operator reply, null if the key is missing.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of check_operator: the operator of a number.
 */
public class OpInfo {
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
