/*
 * Request body carrying one string under the JSON key stream; setUser replaces that same value.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class AddressPost {
    @SerializedName("stream")
    private
    String video;

    public AddressPost(String vtittle) {
        this.video = vtittle;
    }

    public void setUser(String user) {
        this.video = user;
    }
}
