/*
 * Carries one cover topic as the server sends it and turns it into a ColumnItem, so that the code
 * that logs and opens mall units can handle a topic too. Only the static mapToColumnItem has
 * logic; the rest are plain accessors.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.smartlocker.android.entity.home.ColumnItem;

/**
 * A topic shown once as a cover over the app: its image, and where a tap leads, as a mall unit
 * does.
 */
public class Topic {

    private String id;
    private String name;
    private String imgUrl;
    /**
     * redirecttype and redirecturl are held as text here and passed on unchanged; nothing in this
     * class reads or checks them.
     */
    private String redirecttype;
    private String redirecturl;
    /**
     * An int, not a boolean, and copied as the same int into ColumnItem; no value is tested here.
     */
    private int isneedlogin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRedirecttype() {
        return redirecttype;
    }

    public void setRedirecttype(String redirecttype) {
        this.redirecttype = redirecttype;
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    public void setRedirecturl(String redirecturl) {
        this.redirecturl = redirecturl;
    }

    public int getIsneedlogin() {
        return isneedlogin;
    }

    public void setIsneedlogin(int isneedlogin) {
        this.isneedlogin = isneedlogin;
    }

    /**
     * The topic as a mall unit, so that it is logged and opened like one.
     */
    public static ColumnItem mapToColumnItem(Topic topic) {
        // topic must not be null, since its fields are read directly. The result is a new item
        // each call, so changing it leaves the topic as it was.
        ColumnItem item = new ColumnItem();
        item.setId(topic.id);
        item.setName(topic.name);
        // The target setter is spelled setImgurl, so a field renamed on either side must be
        // matched here by hand.
        item.setImgurl(topic.imgUrl);
        item.setRedirecttype(topic.redirecttype);
        item.setRedirecturl(topic.redirecturl);
        item.setIsneedlogin(topic.isneedlogin);
        return item;
    }
}
