/*
 * Holds one banner's four strings, all null until set: the image and name to draw, the page it
 * opens and the commodity id it points at; nothing here ties bannerUrl to commodityId.
 */
package com.lantavo.smartlocker.android.entity.market;

/**
 * One mall banner: its image and name, the page it opens and the commodity it shows.
 */
public class MarketBannerItem {

    private String bannerImg;
    private String bannerName;
    private String bannerUrl;
    private String commodityId;

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }
}
