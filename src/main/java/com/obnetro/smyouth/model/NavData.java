/*
 * Can be filled by Gson from keys such as tittle and catid, or built directly from a title and a
 * cid.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * A navigation entry (category or child category).
 */
public class NavData {
    @SerializedName("tittle")
    private String tittle;
    @SerializedName("cid")
    private String cid;
    @SerializedName("catid")
    private String catid;
    @SerializedName("parent")
    private String parent;
    @SerializedName("image")
    private String image;
    @SerializedName("sorting")
    private String sorting;

    /**
     * Sets only tittle and cid, so catid, parent, image and sorting stay null. Gson does not run
     * this constructor when parsing, because the class has no no-argument constructor.
     */
    public NavData(String tittle, String cid) {
        this.tittle = tittle;
        this.cid = cid;
    }

    public String getTittle() {
        return tittle;
    }

    public String getCid() {
        return cid;
    }

    public String getCatid() {
        return catid;
    }

    public String getParent() {
        return parent;
    }

    public String getImage() {
        return image;
    }

    public String getSorting() {
        return sorting;
    }
}
