/*
 * Wraps a Request model so Gson nests it under the top-level key Request.
 */
package com.obnetro.smyouth.postmodel;

import com.obnetro.smyouth.model.Request;
import com.google.gson.annotations.SerializedName;

public class KbzPrePost {

    @SerializedName("Request")
    Request request;

    public KbzPrePost(Request request) {
        this.request = request;
    }
}
