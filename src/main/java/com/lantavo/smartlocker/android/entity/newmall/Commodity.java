/*
 * Holds one new-mall commodity as the server sends it. It implements Serializable so a whole
 * commodity can be put into an Intent or Bundle and read back on the next page. Prices, times and
 * status are kept raw: no field is converted, parsed or checked here, so every reader must apply
 * the units given in the class comment itself.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import java.io.Serializable;

/**
 * A commodity of the new mall: search results, recommendations and the detail page. price is in
 * millionths, originalPrice the text shown struck through; commodityStatus -1 means it is no longer
 * sold. startTime and endTime are "yyyy-MM-dd HH:mm:ss" in China time.
 */
public class Commodity implements Serializable {

    /**
     * Every field is a primitive or a String, which keeps the class serializable; a new field of a
     * type that is not Serializable would make writing it fail at run time.
     */
    private String commodityId;
    private String commodityName;
    private String commodityDescription;
    /**
     * No value of commodityType is tested in this class.
     */
    private int commodityType;
    private int commodityStatus;
    private int supplierId;
    /**
     * A double in millionths, so it must be divided by 1,000,000 before it is shown: 12,500,000
     * stands for 12.5. A double holds such whole numbers exactly up to about 9 × 10^15.
     */
    private double price;
    /**
     * Unlike price this is a String, ready-made text that is shown as given and never divided.
     */
    private String originalPrice;
    /**
     * Set only from the answer; nothing here counts sales.
     */
    private int salesVolume;
    private int couponCount;
    private String thumbnail;
    private String url;
    /**
     * htmlContent and url come as sent and are not checked or escaped here.
     */
    private String htmlContent;
    /**
     * Kept as text; a reader that compares times must parse them with that pattern and the China
     * time zone, not the device's own zone.
     */
    private String startTime;
    private String endTime;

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

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(int commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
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

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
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
}
