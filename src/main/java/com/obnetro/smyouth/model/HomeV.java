/*
 * Gson fills the slides and the latest articles from the home reply; either list is null when its
 * key is missing.
 */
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

    /**
     * Unlike Categorylist.Slider, a home slide carries only an id and the embedded article, with
     * no title or image of its own.
     */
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

    /** A latest article: the same fields as ArticleData, as category_article also sends them. */
    public static class ArticleLatest extends ArticleData {
    }
}
