/*
 * Persists one boolean, the flag behind isInstallLeakcanary, in the "pref_app_config" shared
 * preferences. It reads as true when it has never been set.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.Context;

import com.lantavo.util.save.android.SharedPreferencesUtil;

public class AppConfig {
    private static final String PREF_APP_CONFIG = "pref_app_config";
    private static final String KEY_INSTALL_LEAKCANARY = "key_install_leakcanary";

    private Context context;

    public AppConfig(Context context) {
        // Keeping the application context means an AppConfig built from an Activity does not hold
        // on to that Activity.
        this.context = context.getApplicationContext();
    }

    public boolean isInstallLeakcanary() {
        return SharedPreferencesUtil.getSharedPreferences(context, PREF_APP_CONFIG, KEY_INSTALL_LEAKCANARY, true);
    }

    public void setInstallLeakcanary(boolean install) {
        SharedPreferencesUtil.setSharedPreferences(context, PREF_APP_CONFIG, KEY_INSTALL_LEAKCANARY, install);
    }

}
