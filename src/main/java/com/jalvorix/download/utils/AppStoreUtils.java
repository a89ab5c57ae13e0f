/*
 * Reports an app's status as a pair of strings. An installed package wins over any download
 * record; failing that it uses the download manager's record for the app id, and otherwise zeros.
 */
package com.jalvorix.download.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalvorix.download.simple.DownloadInfo;
import com.jalvorix.download.simple.DownloadManager;

public class AppStoreUtils {

    /**
     * Asks the package manager for the package's info with no flags. Only NameNotFoundException is
     * read as "not installed", so any other exception propagates to the caller. A null or empty
     * name is never looked up.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * {state, progress} of an app, as text: {"4", "100"} when it is installed, its download
     * task's state and percent when it has one, else {"0", "0"}.
     */
    public static String[] getAppDownloadStateProgress(Context context, String appId, String packageName) {
        if (isAppInstalled(context, packageName)) {
            return new String[]{String.valueOf(DownloadInfo.STATE_INSTALLED), "100"};
        }
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfoByData(appId);
        if (info == null) {
            return new String[]{"0", "0"};
        }
        return new String[]{String.valueOf(info.getState()), String.valueOf(info.getProgress())};
    }
}
