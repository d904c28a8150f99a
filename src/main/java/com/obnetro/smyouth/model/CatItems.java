/*
 * Holds one category entry: image links, a background int, a link, a selection flag, an id and an
 * approve value. Every field is set only in the constructor and read through getters.
 */
package com.obnetro.smyouth.model;

public class CatItems {
    private String catTittle;
    private String image;
    private String mainimage;
    private int background;
    private String catLink;
    private boolean isChoose;
    private String catid;
    private String approve;

    public String getApprove() {
        return approve;
    }

    /**
     * The fifth argument, cat_link, is stored as catLink, and catid and approve come last. This
     * differs from the field order, so arguments must be passed by position with care.
     */
    public CatItems(String catTittle, String image,String mainimage, int background, String cat_link, boolean isChoose,String catid,String approve) {
        this.catTittle = catTittle;
        this.image = image;
        this.mainimage = mainimage;
        this.background = background;
        this.catLink = cat_link;
        this.isChoose = isChoose;
        this.catid=catid;
        this.approve = approve;
    }

    public String getCatTittle() {
        return catTittle;
    }

    public String getImage() {
        return image;
    }

    public String getMainimage() {
        return mainimage;
    }

    public int getBackground() {
        return background;
    }

    public String getCatLink() {
        return catLink;
    }

    /**
     * There is no setter, so changing the selection means building a new CatItems.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public String getCatid() {
        return catid;
    }
}
