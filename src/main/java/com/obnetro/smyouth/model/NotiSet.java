/*
 * Holds a title, an image, an id and a checked flag for one settings row, all readable and
 * writable through accessors.
 */
package com.obnetro.smyouth.model;

public class NotiSet {

    private String tittle;
    private String image;
    private boolean ischeck;
    private String cid;

    /**
     * Parameters come in the order title, image, id, flag, which differs from the field order, so
     * the third argument becomes cid and the fourth becomes ischeck.
     */
    public NotiSet(String tittle, String image,String myid, boolean ischeck) {
        this.tittle = tittle;
        this.image = image;
        this.ischeck = ischeck;
        cid =myid;
    }

    public String getTittle() {
        return tittle;
    }

    public String getImage() {
        return image;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
