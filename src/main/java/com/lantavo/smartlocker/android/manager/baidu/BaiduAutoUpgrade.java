package com.lantavo.smartlocker.android.manager.baidu;

import android.content.Context;

import com.lantavo.util.info.android.Logger;

/**
 * The upgrade channel of the Baidu app store, used instead of the app's own check when
 * BaiDuConfig.OPEN_BAIDU_UPGRADE is on. Baidu's update service is another maker's and can't be
 * had here, so this channel finds no update.
 */
public class BaiduAutoUpgrade {

    private static final String TAG = "BaiduAutoUpgradeTag";

    public static void startWork(Context context) {
        if (!BaiDuConfig.OPEN_BAIDU_UPGRADE) {
            return;
        }
        Logger.d(TAG, "Baidu update service not available, no update offered");
    }
}
