/*
 * Adds one list of Commodity to the inherited status; readers must check it for null before
 * iterating, and each entry's showType is 0 until set.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding the exchange commodities in commodityArray; null until set.
 */
public class CommodityListInfo extends StatusInfo {

    private List<Commodity> commodityArray;

    public List<Commodity> getCommodityArray() {
        return commodityArray;
    }

    public void setCommodityArray(List<Commodity> commodityArray) {
        this.commodityArray = commodityArray;
    }
}
