/*
 * Presents Baidu native and interstitial ads to the host through its listener interfaces. A native
 * request reports failure at once, on the caller's thread. An interstitial load posts to the main
 * looper, where it reports ready, shows a grey dialog with text, reports the ad presented, and
 * later reports dismissal when the dialog closes. destroy drops both listeners and closes the
 * dialog.
 */
package com.jalvorix.thirdadcontroller.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.jalvorix.thirdadcontroller.interfaces.ZBaiduInterstitialADListener;
import com.jalvorix.thirdadcontroller.interfaces.ZBaiduNativeNetworkListener;

/**
 * Stand-in for the maker's wrapper over Baidu ads (native ads or interstitial ads of one
 * placement): no Baidu ad package is served here. Nothing is fetched and no real ad is shown. An
 * interstitial load presents a plain placeholder dialog and reports it ready and presented on the
 * main looper, as the SDK would; a native request ends in "no ad".
 */
public class BaiduAdController {

    /**
     * The reason passed to onNativeFail on every native request.
     */
    private static final String NO_AD = "no Baidu ad package";

    /**
     * Set only by the interstitial constructor; the dialog and its text view are built from it.
     */
    private Context context;
    private ZBaiduNativeNetworkListener nativeListener;
    private ZBaiduInterstitialADListener interstitialListener;
    private Dialog placeholder;

    public BaiduAdController(Context context, String adPlaceId, ZBaiduNativeNetworkListener listener) {
        this.nativeListener = listener;
    }

    public BaiduAdController(Context context, String adPlaceId, ZBaiduInterstitialADListener listener) {
        this.context = context;
        this.interstitialListener = listener;
    }

    public void nativeAdMakeRequest(ZBaiduRequestParameters parameters) {
        // Called synchronously, before this method returns, so the listener must be ready to
        // handle the failure at request time.
        nativeListener.onNativeFail(NO_AD);
    }

    public void interstitialAdLoadAd() {
        // Posted rather than run directly, so the ready and present callbacks come after
        // interstitialAdLoadAd returns. They also run on the main thread, where the dialog must be
        // built and shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If destroy runs before this posted task, the listener is already null and
                // nothing is shown.
                if (interstitialListener == null) {
                    return;
                }
                interstitialListener.onAdReady();
                TextView ad = new TextView(context);
                ad.setText("广告");
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(Color.LTGRAY);
                ad.setTextColor(Color.BLACK);
                ad.setMinimumHeight(400);
                placeholder = new Dialog(context);
                placeholder.setContentView(ad);
                // Runs whether the user closes the dialog or destroy dismisses it. destroy clears
                // the listener before dismissing, so a dismissal it causes reports nothing.
                placeholder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (interstitialListener != null) {
                            interstitialListener.onAdDismissed();
                        }
                    }
                });
                placeholder.show();
                // Reported after show, so onAdPresent means the dialog is already on screen.
                interstitialListener.onAdPresent();
            }
        });
    }

    public void destroy() {
        nativeListener = null;
        interstitialListener = null;
        if (placeholder != null) {
            placeholder.dismiss();
        }
    }
}
