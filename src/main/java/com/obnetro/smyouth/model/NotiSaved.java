/*
 * Stores one inbox notification under the same JSON keys for reading and writing, so an entry
 * serialised with Gson parses back into the same fields. The constructor fills every field at
 * once, and the getters return them unchanged.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A notification kept in the inbox.
 */
public class NotiSaved {
    @SerializedName("id")
    private String id;
    @SerializedName("date")
    private String date;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("article_ids")
    private List<String> articleIds;

    public NotiSaved(String id, String date, String title, String type, String description, String image, List<String> articleIds) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.type = type;
        this.description = description;
        this.image = image;
        // The caller's list is stored as is, not copied, so later changes to it show through
        // getArticleIds.
        this.articleIds = articleIds;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<String> getArticleIds() {
        return articleIds;
    }
}
