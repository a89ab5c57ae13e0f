/*
 * Lists the text and image fields a Baidu native ad offers, plus the impression and click hooks
 * that the view showing the ad calls.
 */
package com.jalvorix.thirdadcontroller.bean;

import android.view.View;

/**
 * One Baidu native ad as BaiduAdController would hand it on. No Baidu ad package is in the app,
 * so BaiduAdController hands on none.
 */
public interface ZBaiduNativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    /** True for an ad that downloads an app. */
    boolean isDownloadApp();

    /** To be called once the ad is on screen. */
    void recordImpression(View view);

    void handleClick(View view);
}
