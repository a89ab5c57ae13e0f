/*
 * Describes one chat gift: its id, name, picture, price and the currency that pays for it.
 */
package com.lantavo.zchat.entity;

/**
 * A gift that can be given in chat: its id, name, picture, price in millionths and the currency
 * it costs (costtype 0 coins, else diamonds).
 */
public class ZChatGift {

    private String giftid;
    private String giftname;
    /**
     * The address of the gift's picture.
     */
    private String titleimageurl;
    /**
     * Divide by 1,000,000 to get the price in the currency costtype names: 2000000 costs 2 and
     * 500000 costs 0.5.
     */
    private long giftprice;
    private int costtype;

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getTitleimageurl() {
        return titleimageurl;
    }

    public void setTitleimageurl(String titleimageurl) {
        this.titleimageurl = titleimageurl;
    }

    public long getGiftprice() {
        return giftprice;
    }

    public void setGiftprice(long giftprice) {
        this.giftprice = giftprice;
    }

    public int getCosttype() {
        return costtype;
    }

    public void setCosttype(int costtype) {
        this.costtype = costtype;
    }
}
