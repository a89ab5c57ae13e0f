// Stand-in for the GDT ad SDK's GridAPPWall (com.qq.e.ads), which no registry here serves: an ad
// service, so there is never an ad here; showing the wall tells the listener "no ad" on the main
// looper, as the SDK answers.
package com.qq.e.ads.appwall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class GridAPPWall {
    /** The error code of "no ad". */
    public static final int NO_AD = 501;

    private final GridAPPWallListener listener;

    public GridAPPWall(Activity activity, String appId, String posId, GridAPPWallListener listener) {
        this.listener = listener;
    }

    public void showRelativeTo(View view) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NO_AD);
                }
            }
        });
    }
}
