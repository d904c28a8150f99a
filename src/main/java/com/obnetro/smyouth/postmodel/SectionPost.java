/*
 * Paged request body like CategoyPost but sending the id under section_id; unlike CategoyPost it
 * has no setters, so a new page needs a new instance.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class SectionPost {
    @SerializedName("api_user")
    private
    String user;
    @SerializedName("api_password")
    private
    String password;

    @SerializedName("section_id")
    private
    String contentid;

    @SerializedName("page")
    private
    String page;

    public SectionPost(String user, String password, String contentid, String page) {
        this.user = user;
        this.password = password;
        this.contentid = contentid;
        this.page = page;
    }
}
