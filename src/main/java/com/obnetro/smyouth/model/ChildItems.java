/*
 * Pairs a Categorylist with a background int and a selection flag. Unlike CatItems, all three
 * values have setters, so one instance can be updated in place.
 */
package com.obnetro.smyouth.model;

public class ChildItems {
    private int background;
    private boolean isChoose;
    /**
     * Package-private, so classes in this package can reach it directly as well as through
     * getMainCat and setMainCat.
     */
    Categorylist mainCatList;

    public ChildItems(int background, boolean isChoose,Categorylist maincat) {
        this.background = background;
        this.isChoose = isChoose;
        this.mainCatList = maincat;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public Categorylist getMainCat() {
        return mainCatList;
    }

    public void setMainCat(Categorylist mainCatList) {
        this.mainCatList = mainCatList;
    }
}
