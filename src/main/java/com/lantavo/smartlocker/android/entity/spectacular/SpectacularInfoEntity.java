/*
 * Holds one article of a subscribed account as the server sends it; every field is a String that
 * is shown or logged as given, and none is parsed or checked here.
 */
package com.lantavo.smartlocker.android.entity.spectacular;

/**
 * One article of a subscribed account ("spectacular"): its title, picture, description, page and
 * publish time, and the ids it is logged under.
 */
public class SpectacularInfoEntity {

    /**
     * articleid and publicnumberid are the ids the article is logged under.
     */
    private String articleid;
    private String publicnumberid;
    private String articletitle;
    private String articleimage;
    private String articledescription;
    /**
     * The page opened for the full article, used as given.
     */
    private String articlecontenturl;
    /**
     * Kept as text, not parsed into a date here, so a reader that sorts or compares must parse it
     * first.
     */
    private String publishtime2;

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getPublicnumberid() {
        return publicnumberid;
    }

    public void setPublicnumberid(String publicnumberid) {
        this.publicnumberid = publicnumberid;
    }

    public String getArticletitle() {
        return articletitle;
    }

    public void setArticletitle(String articletitle) {
        this.articletitle = articletitle;
    }

    public String getArticleimage() {
        return articleimage;
    }

    public void setArticleimage(String articleimage) {
        this.articleimage = articleimage;
    }

    public String getArticledescription() {
        return articledescription;
    }

    public void setArticledescription(String articledescription) {
        this.articledescription = articledescription;
    }

    public String getArticlecontenturl() {
        return articlecontenturl;
    }

    public void setArticlecontenturl(String articlecontenturl) {
        this.articlecontenturl = articlecontenturl;
    }

    public String getPublishtime2() {
        return publishtime2;
    }

    public void setPublishtime2(String publishtime2) {
        this.publishtime2 = publishtime2;
    }
}
