/*
 * Wraps the SDK PopupDialog in a subclass that reports to one listener and reuses the same dialog
 * on every load. loadAd builds the popup on first use and calls show each time. Outcomes are
 * detected as for banners: adItem is cleared before the parent handles the result and checked
 * afterwards.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dravemex.sdk.PopupDialog;
import com.dravemex.sdk.api.ResultInfo;

/**
 * An interstitial ad: a popup that appears over the activity once its image is there.
 */
public class JalvoRixInterstital {

    private final Context context;
    private final AdConfiguration configuration;
    private JalvoRixAdListener listener;
    private Popup popup;

    public JalvoRixInterstital(Context context, AdConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public void addListener(JalvoRixAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (popup == null) {
            popup = new Popup(context, AdConfiguration.hostAppId(), configuration.getCodeId());
        }
        popup.show();
    }

    private class Popup extends PopupDialog {

        Popup(Context context, String appId, String codeId) {
            super(context, AdConfiguration.outsideHelp(), appId, codeId);
        }

        @Override
        public void onResult(ResultInfo ri) {
            // Clearing adItem first stops an ad left from an earlier load from hiding a failed
            // one.
            adItem = null;
            super.onResult(ri);
            if (adItem == null && listener != null) {
                listener.onFailed(ri == null ? 0 : ri.getCode(), "no ad");
            }
        }

        @Override
        public void onLoadComplete(String imageUri, Bitmap loadedImage) {
            super.onLoadComplete(imageUri, loadedImage);
            // The show is reported only while the dialog is showing, so an image that arrives
            // after dismissal is not counted.
            if (isShowing() && listener != null) {
                listener.onAdShown();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // The image is the only ImageView of the popup; the close label is a TextView.
            if (v instanceof ImageView && adItem != null && listener != null) {
                listener.onAdClick();
            }
        }
    }
}
