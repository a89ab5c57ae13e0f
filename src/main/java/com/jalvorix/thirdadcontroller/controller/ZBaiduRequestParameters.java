/*
 * A mutable holder filled through setters before it is passed to
 * BaiduAdController.nativeAdMakeRequest. Until set, its two values are false and 0.
 */
package com.jalvorix.thirdadcontroller.controller;

/**
 * What a Baidu native ad request asks for: the ad type and whether an app download asks the user
 * first.
 */
public class ZBaiduRequestParameters {

    private boolean confirmDownloading;
    private int adsType;

    public void setConfirmDownloading(boolean confirmDownloading) {
        this.confirmDownloading = confirmDownloading;
    }

    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }
}
