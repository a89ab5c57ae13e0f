/*
 * Checks the one system setting the lock screen depends on: permission to draw over other apps.
 */
package com.lantavo.smartlocker.android.model.adapter.mobile;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

/**
 * What a phone's system needs before the lock screen works on it.
 */
public class MobileAdapterModel {

    /**
     * True while the lock screen may not yet draw over other apps (the window permission the user
     * was sent to grant, request code 1007).
     */
    public static boolean checkNeedOpenWindowManager(Activity activity) {
        // Before Android 6.0 this permission needs no runtime grant, so the answer there is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity);
    }
}
