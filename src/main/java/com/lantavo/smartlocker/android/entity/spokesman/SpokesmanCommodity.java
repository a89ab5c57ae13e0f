/*
 * Adds the spokesman's reward to a mall commodity item; everything else comes from
 * NewMarketCommodityListInfo.CommodityItem.
 */
package com.lantavo.smartlocker.android.entity.spokesman;

import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;

/**
 * A mall commodity a spokesman can share, with the diamonds (in millionths) the spokesman gets
 * when a new user buys it.
 */
public class SpokesmanCommodity extends NewMarketCommodityListInfo.CommodityItem {

    /**
     * A long in millionths: 1,500,000 means 1.5 diamonds. It is 0 when the answer has none.
     */
    private long spokesmanRewardValue;

    public long getSpokesmanRewardValue() {
        return spokesmanRewardValue;
    }

    public void setSpokesmanRewardValue(long spokesmanRewardValue) {
        this.spokesmanRewardValue = spokesmanRewardValue;
    }
}
