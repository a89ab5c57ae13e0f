// Stand-in for the GDT ad SDK's BannerView (com.qq.e.ads), which no registry here serves: an ad
// service, so there is never an ad here. The banner is an empty view; each load tells the
// listener "no ad" on the main looper, as the SDK answers.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    /** The error code of "no ad". */
    public static final int NO_AD = 501;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /** The seconds between automatic reloads; with no ad there is nothing to reload. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NO_AD);
                }
            }
        });
    }

    /** Drops the listener: a destroyed banner answers nothing more. */
    public void destroy() {
        listener = null;
    }
}
