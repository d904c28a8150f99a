/*
 * Gson response wrapper whose single field reads the JSON object under the top-level key Response.
 */
package com.obnetro.smyouth.payment;

import com.obnetro.smyouth.model.KResponse;
import com.google.gson.annotations.SerializedName;

public class PrePayResponse {
    @SerializedName("Response")
    KResponse response;

    public KResponse getResponse() {
        return response;
    }
}
