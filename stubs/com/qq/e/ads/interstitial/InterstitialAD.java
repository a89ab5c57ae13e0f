// Stand-in for the GDT ad SDK's InterstitialAD (com.qq.e.ads), which no registry here serves: an
// ad service, so there is never an ad here; each load tells the listener "no ad" on the main
// looper, as the SDK answers.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {
    /** The error code of "no ad". */
    public static final int NO_AD = 501;

    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NO_AD);
                }
            }
        });
    }

    /** There is never a loaded ad, so there is nothing to show. */
    public void showAsPopupWindow() {
    }

    public void destroy() {
        listener = null;
    }
}
