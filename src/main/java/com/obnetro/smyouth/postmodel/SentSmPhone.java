/*
 * Gson serializes the credentials, phone and catData under the annotated keys. catData is a single
 * String, so whatever form the categories take is built before this object is made.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of send_phone: the number and the chosen categories.
 */
public class SentSmPhone {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("cat_data")
    private String catData;

    public SentSmPhone(String user, String password, String phone, String catData) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.catData = catData;
    }
}
