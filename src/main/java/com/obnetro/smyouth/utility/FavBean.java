/*
 * Holds four strings, nid, cid, data and fav, each with a getter and a setter and no checks.
 */
package com.obnetro.smyouth.utility;

public class FavBean {

    private String nid ;
    private String cid ;
    private String data ;
    private String fav;


    /**
     * The arguments come as (categId, nid, data, fav), so the category id comes first even though
     * nid is declared first.
     */
    public FavBean(String categId, String nid,String data, String fav) {
        this.cid = categId;
        this.nid = nid;
        this.data = data;
        this.fav = fav;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
