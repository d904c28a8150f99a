/*
 * Maps an article's JSON keys onto private fields through Gson's SerializedName annotations and
 * exposes them through getters only. Instances are therefore filled by parsing and never changed
 * afterwards. A key that is absent leaves its field null, or 0 for rate. RankArticle is a lighter
 * ranking entry whose values, rate included, all stay strings.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * An article as the content server sends it (category_article, get_article, today_news).
 */
public class ArticleData {
    @SerializedName("id")
    private String id;
    @SerializedName("nid")
    private String nid;
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("body")
    private String body;
    @SerializedName("image")
    private String image;
    @SerializedName("video")
    private String video;
    @SerializedName("audio")
    private String audio;
    @SerializedName("author")
    private String author;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Parsed as a number, unlike RankArticle's rate, which is kept as text.
     */
    @SerializedName("rate")
    private float rate;
    /**
     * The key on the wire is spelled summery. Only this annotation ties it to the field, so the
     * annotation string must stay as it is even if the field is renamed.
     */
    @SerializedName("summery")
    private String summary;
    @SerializedName("search_tag")
    private String searchTag;

    public String getId() {
        return id;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public float getRate() {
        return rate;
    }

    public String getSummary() {
        return summary;
    }

    public String getSearchTag() {
        return searchTag;
    }

    /**
     * Every value is a string, so sort and rate must be parsed before numeric comparison: as text,
     * "10" sorts before "9".
     */
    public static class RankArticle {
        @SerializedName("sort")
        private String sort;
        @SerializedName("image")
        private String image;
        @SerializedName("title")
        private String title;
        @SerializedName("date")
        private String date;
        @SerializedName("rate")
        private String rate;
        @SerializedName("text")
        private String text;

        public String getSort() {
            return sort;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getRate() {
            return rate;
        }

        public String getText() {
            return text;
        }
    }
}
