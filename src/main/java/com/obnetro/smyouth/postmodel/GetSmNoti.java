/*
 * Request body of API credentials plus one category string under the key category; all three
 * fields are fixed at construction.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class GetSmNoti {

    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("category")
    private String category;

    public GetSmNoti(String user, String password, String category) {
        this.user = user;
        this.password = password;
        this.category = category;
    }
}
