/*
 * Mirrors DuoBaoGoodsInfo field for field, but its three lists hold DuoBaoUser items; the two
 * share no supertype beyond StatusInfo, so code written for one cannot accept the other.
 */
package com.lantavo.smartlocker.android.entity.duobao;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class DuoBaoUserInfo extends StatusInfo {
    /**
     * The four link strings are unchecked and null until their setters run.
     */
    private String orderUrl;
    private String goodsBeforeUrl;
    private String goodsNowUrl;
    private String goodsLaterUrl;
    /**
     * The drawn, pending and buying lists stay null until set and are returned as stored
     * references, not copies, so changes through a getter's result show up here.
     */
    private List<DuoBaoUser> drawnList;
    private List<DuoBaoUser> pendingList;
    private List<DuoBaoUser> buyingList;

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getGoodsBeforeUrl() {
        return goodsBeforeUrl;
    }

    public void setGoodsBeforeUrl(String goodsBeforeUrl) {
        this.goodsBeforeUrl = goodsBeforeUrl;
    }

    public String getGoodsNowUrl() {
        return goodsNowUrl;
    }

    public void setGoodsNowUrl(String goodsNowUrl) {
        this.goodsNowUrl = goodsNowUrl;
    }

    public String getGoodsLaterUrl() {
        return goodsLaterUrl;
    }

    public void setGoodsLaterUrl(String goodsLaterUrl) {
        this.goodsLaterUrl = goodsLaterUrl;
    }

    public List<DuoBaoUser> getDrawnList() {
        return drawnList;
    }

    public void setDrawnList(List<DuoBaoUser> drawnList) {
        this.drawnList = drawnList;
    }

    public List<DuoBaoUser> getPendingList() {
        return pendingList;
    }

    public void setPendingList(List<DuoBaoUser> pendingList) {
        this.pendingList = pendingList;
    }

    public List<DuoBaoUser> getBuyingList() {
        return buyingList;
    }

    public void setBuyingList(List<DuoBaoUser> buyingList) {
        this.buyingList = buyingList;
    }
}
