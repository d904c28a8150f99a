/*
 * Holds what one ranking entry shows: title and subtitle text, an int image value, three String
 * values, a description, an icon link and a list of ArticleData.RankArticle. The constructor fills
 * all nine fields at once, and every field has a getter and a setter.
 */
package com.obnetro.smyouth.model;

import java.util.List;

public class RankData {

    private String title;
    private String subtittle;
    private int rankImage;
    private String lastvalue;
    private String thisValue;
    private String privValue;
    private String rankdesc;
    private String iconlink;
    /**
     * Holds the list passed in or set later. No copy is made, so the same list object is shared
     * with the caller, and changes made outside show through getRanks.
     */
    private List<ArticleData.RankArticle> ranks;

    /**
     * The sixth argument, priValue, is stored in privValue, and the seventh and eighth go to
     * rankdesc and iconlink. All values are stored as given, without checks.
     */
    public RankData(String title, String subtittle, int rankImage, String lastvalue, String thisValue, String priValue, String rankdesc, String iconLink, List<ArticleData.RankArticle> rankArticleList) {
        this.title = title;
        this.subtittle = subtittle;
        this.rankImage = rankImage;
        this.lastvalue = lastvalue;
        this.thisValue = thisValue;
        this.privValue = priValue;
        this.rankdesc = rankdesc;
        this.iconlink = iconLink;
        this.ranks = rankArticleList;
    }

    public List<ArticleData.RankArticle> getRanks() {
        return ranks;
    }

    public void setRanks(List<ArticleData.RankArticle> ranks) {
        this.ranks = ranks;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtittle() {
        return subtittle;
    }

    public void setSubtittle(String subtittle) {
        this.subtittle = subtittle;
    }

    public int getRankImage() {
        return rankImage;
    }

    public void setRankImage(int rankImage) {
        this.rankImage = rankImage;
    }

    public String getlastvalue() {
        return lastvalue;
    }

    public void setlastvalue(String lastvalue) {
        this.lastvalue = lastvalue;
    }

    public String getthisValue() {
        return thisValue;
    }

    public void setthisValue(String thisValue) {
        this.thisValue = thisValue;
    }

    public String getprivValue() {
        return privValue;
    }

    public void setprivValue(String privValue) {
        this.privValue = privValue;
    }

    public String getRankdesc() {
        return rankdesc;
    }

    public void setRankdesc(String rankdesc) {
        this.rankdesc = rankdesc;
    }

    public String getIconlink() {
        return iconlink;
    }

    public void setIconlink(String iconlink) {
        this.iconlink = iconlink;
    }
}
