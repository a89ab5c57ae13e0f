/*
 * Describes one page of mall commodities as it arrives, plus the codes that classify each entry.
 * nativeSupported combines an entry's supplierId and commodityType to say whether the app's own
 * detail page can open it. CommodityItem holds the entry's raw values, and the list showing it
 * writes back onSale and the seconds left while the sale runs.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding one page of mall commodities (pageSize is the size of a full page).
 * The *_TYPE constants are the commodity types; COMMODITY_ID is the key a commodity id is logged
 * and sent under.
 */
public class NewMarketCommodityListInfo extends StatusInfo {

    /**
     * Shared key string, so logging and sending use the same name for the id.
     */
    public static final String COMMODITY_ID = "commodityId";

    /**
     * Type codes compared against CommodityItem.commodityType; none of them is 1.
     */
    public static final int ON_SALE_COMMODITY_TYPE = 3;
    public static final int GROUP_BUYING_COMMODITY_TYPE = 2;
    public static final int NINE_NINE_COMMODITY_TYPE = 4;
    public static final int GROUPON_LOTTERY = 5;
    public static final int FIRST_ORDER_DISCOUNT = 6;
    /**
     * The only type nativeSupported turns away by itself, whatever the supplier.
     */
    public static final int MULTI_GROUPON = 7;

    /**
     * The supplier whose commodities show only on its own web page.
     */
    private static final int JD_SUPPLIER_ID = 1;

    /**
     * Null until set; its length is not tied to pageSize here, so a short page simply has fewer
     * entries.
     */
    private List<CommodityItem> commodityArray;
    /**
     * Size of a full page: with 20, a page of 20 entries is full and one of 12 is not.
     */
    private int pageSize;

    public List<CommodityItem> getCommodityArray() {
        return commodityArray;
    }

    public void setCommodityArray(List<CommodityItem> commodityArray) {
        this.commodityArray = commodityArray;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Whether the app's own detail page can show the commodity: not for the web-only supplier,
     * nor for a multi-level groupon, which that page has no flow for.
     */
    public static boolean nativeSupported(int supplierId, int commodityType) {
        // Both conditions must hold: supplier 2 with type 3 gives true, supplier 1 with type 3
        // gives false, and supplier 2 with type 7 gives false.
        return supplierId != JD_SUPPLIER_ID && commodityType != MULTI_GROUPON;
    }

    /**
     * One commodity of the list. price is in millionths, originalPrice the text shown struck
     * through; startTime and endTime ("yyyy-MM-dd HH:mm:ss", China time) bound an on-sale
     * commodity, whose onSale and onSateLeftTime (seconds left) the list keeps up to date.
     */
    public static class CommodityItem {
        private String commodityId;
        private String commodityName;
        private String commodityDescription;
        private String thumbnail;
        private String url;
        private String shareUrl;
        /**
         * Compared with JD_SUPPLIER_ID by nativeSupported; 0 when absent, which does not block the
         * native page.
         */
        private int supplierId;
        /**
         * One of the *_TYPE codes; 0 when absent, which nativeSupported lets through.
         */
        private int commodityType;
        private int costType;
        /**
         * A long in millionths keeps the amount exact: 1,500,000 stands for 1.5, and the division
         * by 1,000,000 is done only to display it.
         */
        private long price;
        /**
         * Kept as display text, not a number, so it is never compared with price here.
         */
        private String originalPrice;
        private int groupNeedPeople;
        private String maxRebateRate;
        /**
         * Both bounds stay strings and are parsed outside this class; since they are China time, a
         * parse in the device's default zone would shift them on a device set elsewhere.
         */
        private String startTime;
        private String endTime;
        /**
         * Derived state that the list sets from startTime and endTime, so it is only as fresh as
         * the last update.
         */
        private boolean onSale;
        /**
         * Seconds left in the sale, rewritten by the list as time passes: an endTime of 10:00:00
         * seen at 09:58:30 gives 90.
         */
        private long onSateLeftTime;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityDescription() {
            return commodityDescription;
        }

        public void setCommodityDescription(String commodityDescription) {
            this.commodityDescription = commodityDescription;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public int getCommodityType() {
            return commodityType;
        }

        public void setCommodityType(int commodityType) {
            this.commodityType = commodityType;
        }

        public int getCostType() {
            return costType;
        }

        public void setCostType(int costType) {
            this.costType = costType;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getGroupNeedPeople() {
            return groupNeedPeople;
        }

        public void setGroupNeedPeople(int groupNeedPeople) {
            this.groupNeedPeople = groupNeedPeople;
        }

        public String getMaxRebateRate() {
            return maxRebateRate;
        }

        public void setMaxRebateRate(String maxRebateRate) {
            this.maxRebateRate = maxRebateRate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public boolean isOnSale() {
            return onSale;
        }

        public void setOnSale(boolean onSale) {
            this.onSale = onSale;
        }

        public long getOnSateLeftTime() {
            return onSateLeftTime;
        }

        public void setOnSateLeftTime(long onSateLeftTime) {
            this.onSateLeftTime = onSateLeftTime;
        }
    }
}
