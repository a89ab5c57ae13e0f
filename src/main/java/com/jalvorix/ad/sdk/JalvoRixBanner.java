/*
 * Wraps the SDK BannerView in a subclass that reports its outcome to one listener. The first
 * loadAd creates the banner and adds it to the container; later calls only show it again. A
 * failure is detected by clearing adItem before the parent handles the result and then checking
 * whether it was filled.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dravemex.sdk.BannerView;
import com.dravemex.sdk.api.ResultInfo;

/**
 * A banner ad in the given container, told to the listener: no ad, shown, clicked.
 */
public class JalvoRixBanner {

    private final ViewGroup container;
    private final AdConfiguration configuration;
    private JalvoRixAdListener listener;
    private Banner banner;

    public JalvoRixBanner(ViewGroup container, AdConfiguration configuration) {
        this.container = container;
        this.configuration = configuration;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addListener(JalvoRixAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (banner == null) {
            banner = new Banner(container.getContext(), AdConfiguration.hostAppId(), configuration.getCodeId());
            container.addView(banner, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        banner.show();
    }

    private class Banner extends BannerView {

        Banner(Context context, String appId, String codeId) {
            super(context, AdConfiguration.outsideHelp(), appId, codeId);
        }

        @Override
        public void onResult(ResultInfo ri) {
            // Resetting adItem first stops an ad from an earlier load from masking a failed
            // result. A null result reports code 0.
            adItem = null;
            super.onResult(ri);
            if (adItem == null && listener != null) {
                listener.onFailed(ri == null ? 0 : ri.getCode(), "no ad");
            }
        }

        @Override
        public void onLoadComplete(String imageUri, Bitmap loadedImage) {
            super.onLoadComplete(imageUri, loadedImage);
            if (listener != null) {
                listener.onAdShown();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Only clicks on the ad image while an ad is present are reported; clicks on other
            // views are not.
            if (v == imgView && adItem != null && listener != null) {
                listener.onAdClick();
            }
        }
    }
}
