/*
 * Carries goods listings on top of StatusInfo: four link strings plus three DuoBaoGoods lists
 * named drawn, pending and buying, all set and read through plain accessors with no logic.
 */
package com.lantavo.smartlocker.android.entity.duobao;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * 夺宝商品信息
 */
public class DuoBaoGoodsInfo extends StatusInfo {
    /**
     * This orderUrl is separate from the per-item orderUrl in DuoBaoGoods; nothing here copies one
     * into the other.
     */
    private String orderUrl;
    private String goodsBeforeUrl;
    private String goodsNowUrl;
    private String goodsLaterUrl;
    /**
     * Each list stays null until its setter runs and is returned as the same reference, so callers
     * must null-check it, and adding to the returned list changes this object.
     */
    private List<DuoBaoGoods> drawnList;
    private List<DuoBaoGoods> pendingList;
    private List<DuoBaoGoods> buyingList;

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

    public List<DuoBaoGoods> getDrawnList() {
        return drawnList;
    }

    public void setDrawnList(List<DuoBaoGoods> drawnList) {
        this.drawnList = drawnList;
    }

    public List<DuoBaoGoods> getPendingList() {
        return pendingList;
    }

    public void setPendingList(List<DuoBaoGoods> pendingList) {
        this.pendingList = pendingList;
    }

    public List<DuoBaoGoods> getBuyingList() {
        return buyingList;
    }

    public void setBuyingList(List<DuoBaoGoods> buyingList) {
        this.buyingList = buyingList;
    }
}
