package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of initial_home: the slider and the latest articles.
 */
public class HomeV {
    @SerializedName("slider")
    private List<Slider> slider;
    @SerializedName("article")
    private List<ArticleLatest> article;

    public List<Slider> getSlider() {
        return slider;
    }

    public List<ArticleLatest> getArticle() {
        return article;
    }

    public static class Slider {
        @SerializedName("id")
        private String id;
        @SerializedName("article")
        private ArticleData article;

        public String getId() {
            return id;
        }

        public ArticleData getArticle() {
            return article;
        }
    }

    public static class ArticleLatest {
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
        private String cateogryId;
        @SerializedName("rate")
        private float rate;
        @SerializedName("summery")
        private String summery;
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

        public String getCateogryId() {
            return cateogryId;
        }

        public float getRate() {
            return rate;
        }

        public String getSummery() {
            return summery;
        }

        public String getSearchTag() {
            return searchTag;
        }
    }
}
