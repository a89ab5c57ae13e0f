/*
 * Extends one page of commodities with the page count and a starting page, so a list knows how far
 * it can page and where to begin.
 */
package com.lantavo.smartlocker.android.entity.market;

/**
 * The first page of a commodity list, with how many pages there are (pageNumber) and which of
 * them the server chose to start from (firstIndex).
 */
public class CommodityListCountInfo extends NewMarketCommodityListInfo {

    private int pageNumber;
    private int firstIndex;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }
}
