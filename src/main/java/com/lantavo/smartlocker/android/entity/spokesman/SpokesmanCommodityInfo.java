/*
 * Reads a page of spokesman commodities from a status answer: the commodities sit in
 * result.commodityList, and either level may be null when the answer leaves it out.
 */
package com.lantavo.smartlocker.android.entity.spokesman;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding a page of spokesman commodities in result.commodityList.
 */
public class SpokesmanCommodityInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static, so the JSON reader can create it without an outer SpokesmanCommodityInfo.
     */
    public static class Result {
        private List<SpokesmanCommodity> commodityList;

        public List<SpokesmanCommodity> getCommodityList() {
            return commodityList;
        }

        public void setCommodityList(List<SpokesmanCommodity> commodityList) {
            this.commodityList = commodityList;
        }
    }
}
