/*
 * Checks from an activity whether the app may draw over other apps. When it may not, it shows a
 * dialog whose positive button opens the system overlay-permission screen for this package. The
 * user's later choice in settings is not reported back, so callers must check again.
 */
package com.jalvorix.screenlocker.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Start-up checks of the lock-screen SDK. The lock screen is a window drawn over other apps, so
 * the app needs the "draw over other apps" permission; where it is missing the user is asked to
 * grant it in the system settings.
 */
public class StartDetectionManager {

    private final Activity activity;

    public StartDetectionManager(Activity activity) {
        this.activity = activity;
    }

    /** True when the lock screen may draw its window; otherwise asks the user. */
    public boolean checkWindowManagerAllowed() {
        // Before Android 6.0 (M) this permission is granted at install time, so only M and later
        // ask Settings.canDrawOverlays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setMessage("锁屏需要“显示在其他应用上层”的权限，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI opens the settings page for this app instead of the
                        // list of all apps.
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        // Returns false even after showing the dialog, because any grant happens later in the
        // settings screen.
        return false;
    }
}
