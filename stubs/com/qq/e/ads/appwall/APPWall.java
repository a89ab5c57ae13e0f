// Stand-in for the GDT ad SDK's APPWall (com.qq.e.ads), which no registry here serves: an ad
// service, so there is never an ad here and the app wall shows nothing.
package com.qq.e.ads.appwall;

import android.content.Context;

public class APPWall {
    public APPWall(Context context, String appId, String posId) {
    }

    public void doShowAppWall() {
    }
}
