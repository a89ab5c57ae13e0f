/*
 * Builds a new SDK FullView on every loadAd and passes its events on to one listener. The view
 * joins the container only in onShow, so a failed load leaves the container untouched. A click
 * opens the URL the view reports in WiNaActivity before the listener hears of it.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.dravemex.sdk.AdListener;
import com.dravemex.sdk.FullView;
import com.dravemex.sdk.WiNaActivity;

/**
 * A full-screen ad shown in the given container for duration ms. The ad view joins the container
 * only once its image is there; a click opens the ad's page.
 */
public class JalvoRixSplash {

    private final ViewGroup container;
    private final AdConfiguration configuration;
    private final long duration;
    private JalvoRixSplashListener listener;

    public JalvoRixSplash(ViewGroup container, AdConfiguration configuration, long duration) {
        this.container = container;
        this.configuration = configuration;
        this.duration = duration;
    }

    public void addListener(JalvoRixSplashListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final Context context = container.getContext();
        // Each call creates a new FullView, and nothing here keeps or reuses an earlier one.
        final FullView fullView = new FullView(context, AdConfiguration.outsideHelp(),
                AdConfiguration.hostAppId(), configuration.getCodeId(), duration);
        fullView.setAdListener(new AdListener() {
            @Override
            public void onShow() {
                container.addView(fullView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onDismissed() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }

            @Override
            public void onClick(String url) {
                // The page opens even when no listener is set.
                context.startActivity(WiNaActivity.newIntent(context, url, ""));
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onError() {
                // No HTTP code reaches this callback, so a splash failure always reports code 0.
                if (listener != null) {
                    listener.onFailed(0, "no ad");
                }
            }
        });
        fullView.show();
    }
}
