package com.jalvorix.thirdadcontroller.controller;

import android.content.Context;

import com.jalvorix.thirdadcontroller.interfaces.ZBaiduInterstitialADListener;
import com.jalvorix.thirdadcontroller.interfaces.ZBaiduNativeNetworkListener;

/**
 * The maker's wrapper over Baidu ads, for native ads or interstitial ads of one placement. No
 * Baidu ad package is in the app, so every request ends in "no ad".
 */
public class BaiduAdController {

    private static final String NO_AD = "no Baidu ad package";

    private ZBaiduNativeNetworkListener nativeListener;
    private ZBaiduInterstitialADListener interstitialListener;

    public BaiduAdController(Context context, String adPlaceId, ZBaiduNativeNetworkListener listener) {
        this.nativeListener = listener;
    }

    public BaiduAdController(Context context, String adPlaceId, ZBaiduInterstitialADListener listener) {
        this.interstitialListener = listener;
    }

    public void nativeAdMakeRequest(ZBaiduRequestParameters parameters) {
        nativeListener.onNativeFail(NO_AD);
    }

    public void interstitialAdLoadAd() {
        interstitialListener.onAdFailed(NO_AD);
    }

    public void destroy() {
        nativeListener = null;
        interstitialListener = null;
    }
}
