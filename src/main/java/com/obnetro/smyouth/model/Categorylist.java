/*
 * Mirrors the category reply as nested classes that Gson fills from the named keys. Each Category
 * carries its ChildList entries, and each Slider embeds a full ArticleData. A list stays null
 * rather than empty when its key is absent, so callers must check before iterating. There are no
 * setters, so the tree is read-only after parsing.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of category: the slider, the categories with their child categories, and the date of the list.
 */
public class Categorylist {
    @SerializedName("slider")
    private List<Slider> slider;
    @SerializedName("category")
    private List<Category> category;
    @SerializedName("date")
    private String date;

    public List<Slider> getSlider() {
        return slider;
    }

    public List<Category> getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }

    public static class Slider {
        @SerializedName("id")
        private String id;
        /**
         * The JSON key is title; only this annotation links it to the differently spelled field
         * and getter.
         */
        @SerializedName("title")
        private String stittle;
        @SerializedName("image")
        private String image;
        /**
         * The whole article comes inside the slide and is parsed with ArticleData's own key
         * mapping.
         */
        @SerializedName("article")
        private ArticleData article;

        public String getId() {
            return id;
        }

        public String getStittle() {
            return stittle;
        }

        public String getImage() {
            return image;
        }

        public ArticleData getArticle() {
            return article;
        }
    }

    public static class Category {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("child_list")
        private List<ChildList> childList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChildList> getChildList() {
            return childList;
        }
    }

    public static class ChildList {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;
        /**
         * icon_image and article_image keep their JSON spelling in both the field and the getter
         * names.
         */
        @SerializedName("icon_image")
        private String icon_image;
        @SerializedName("article_image")
        private String article_image;
        /**
         * side_sort arrives as a string, so numeric ordering needs parsing first.
         */
        @SerializedName("side_sort")
        private String sideSort;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getIcon_image() {
            return icon_image;
        }

        public String getArticle_image() {
            return article_image;
        }

        public String getSideSort() {
            return sideSort;
        }
    }
}
