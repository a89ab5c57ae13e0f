/*
 * Carries the diamond product list answer: the status from StatusInfo plus the products in the
 * order the answer lists them.
 */
package com.lantavo.zchat.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * The answer of the diamond product list request.
 */
public class ZChatDiamondRechargeInfo extends StatusInfo {

    /**
     * Products compare by commodity id, so contains and indexOf on this list match by id.
     */
    private List<ZChatDiamondRecharge> coinCommodityList;

    public List<ZChatDiamondRecharge> getCoinCommodityList() {
        return coinCommodityList;
    }

    public void setCoinCommodityList(List<ZChatDiamondRecharge> coinCommodityList) {
        this.coinCommodityList = coinCommodityList;
    }
}
