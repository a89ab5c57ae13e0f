/*
 * Wraps GDT's interstitial and native ad objects for one app id and placement. Each ad object is
 * created on its first load and reused afterwards, so later loads go to the same object. Native
 * results are turned into ZGdtNativeADDateRef wrappers before they reach the host's listener.
 * Interstitial events go straight to the host's ZGdtInterstitialAdImpl, which is itself GDT's
 * listener type.
 */
package com.jalvorix.thirdadcontroller.controller;

import android.app.Activity;

import com.jalvorix.thirdadcontroller.bean.ZGdtNativeADDateRef;
import com.jalvorix.thirdadcontroller.interfaces.gdt.ZGdtNativeAdListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's wrapper over GDT ads: one controller serves either interstitial ads or native ads
 * of one GDT app id and placement, as its constructor chose.
 */
public class GdtAdController {

    private final Activity activity;
    private final String appId;
    private final String posId;
    /**
     * Exactly one of the two listeners is set, by whichever constructor was used; the other stays
     * null.
     */
    private ZGdtInterstitialAdImpl interstitialListener;
    private ZGdtNativeAdListener nativeListener;
    private InterstitialAD interstitialAD;
    private NativeAD nativeAD;

    public GdtAdController(Activity activity, String appId, String posId, ZGdtInterstitialAdImpl listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.interstitialListener = listener;
    }

    public GdtAdController(Activity activity, String appId, String posId, ZGdtNativeAdListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.nativeListener = listener;
    }

    public void loadInterstitialAd() {
        // Created once; later calls reload into the same InterstitialAD with the listener given at
        // construction.
        if (interstitialAD == null) {
            interstitialAD = new InterstitialAD(activity, appId, posId);
            interstitialAD.setADListener(interstitialListener);
        }
        interstitialAD.loadAD();
    }

    /** Shows the loaded interstitial ad in a popup window over the activity. */
    public void showInterstitialAdAsPopupWindow() {
        // Without an earlier loadInterstitialAd there is no ad object, and this call does nothing.
        if (interstitialAD != null) {
            interstitialAD.showAsPopupWindow();
        }
    }

    public void loadNativeAd(int count) {
        if (nativeAD == null) {
            nativeAD = new NativeAD(activity, appId, posId, new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // Each GDT ref gets a new wrapper. Wrapper equality rests on the wrapped ref,
                    // so these wrappers match the ones made later in status and error callbacks.
                    List<ZGdtNativeADDateRef> refs = new ArrayList<>();
                    for (NativeADDataRef ref : list) {
                        refs.add(new ZGdtNativeADDateRef(ref));
                    }
                    nativeListener.onADLoaded(refs);
                }

                @Override
                public void onNoAD(int code) {
                    nativeListener.onNoAD(code);
                }

                @Override
                public void onADStatusChanged(NativeADDataRef ref) {
                    // A new wrapper is made for every event, so the host must find its kept ad
                    // with equals, not ==.
                    nativeListener.onADStatusChanged(new ZGdtNativeADDateRef(ref));
                }

                @Override
                public void onADError(NativeADDataRef ref, int code) {
                    nativeListener.onADError(new ZGdtNativeADDateRef(ref), code);
                }
            });
        }
        nativeAD.loadAD(count);
    }

    public void destory() {
        // Only the interstitial object is released and cleared, so a later loadInterstitialAd
        // builds a fresh one.
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }
    }
}
