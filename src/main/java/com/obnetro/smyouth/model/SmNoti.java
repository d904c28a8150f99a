/*
 * Holds one admin notification, filled either by Gson from the JSON keys in the annotations or
 * through the constructor. Every field is only read back through a getter, and no method changes a
 * field after construction.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * An admin notification (custom_noti) with the articles it points to.
 */
public class SmNoti {
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    @SerializedName("date")
    private String date;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    /**
     * Maps article_latest to a list of ArticleData. The getter returns this same list object, so
     * changes made through it reach this notification.
     */
    @SerializedName("article_latest")
    private List<ArticleData> articleLatest;

    /**
     * Arguments come in field order. The list is stored as given, not copied, and null values are
     * kept as they are.
     */
    public SmNoti(String type, String id, String date, String title, String description, String image, List<ArticleData> articleLatest) {
        this.type = type;
        this.id = id;
        this.date = date;
        this.title = title;
        this.description = description;
        this.image = image;
        this.articleLatest = articleLatest;
    }

    public String getType() {
        return type;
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

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<ArticleData> getArticleLatest() {
        return articleLatest;
    }
}
