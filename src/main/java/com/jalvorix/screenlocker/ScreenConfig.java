/*
 * Keeps the lock-screen SDK's settings as static state, and init must run first because every
 * preference read and write goes through the context it stores. Setters write straight to the
 * preferences file with apply, so the write reaches disk asynchronously. Getters fall back to
 * their default while no context is set, and the debug-log flag lives only in memory.
 */
package com.jalvorix.screenlocker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the lock-screen SDK. init keeps the application context; the ad ids and the user's
 * switches are kept in the SDK's preferences, so every process of the app reads the same values.
 */
public class ScreenConfig {

    private static final String PREFS = "screenlocker_config";
    private static final String KEY_AD_APP_ID = "ad_app_id";
    private static final String KEY_AD_SPLASH_CODE_ID = "ad_splash_code_id";
    private static final String KEY_SHOW_SCREEN_ON_AD = "show_screen_on_ad";
    private static final String KEY_DOWNLOAD_MATERIAL_ONLY_WIFI = "download_material_only_wifi";

    /**
     * Holds the application context rather than the caller's, so a passed Activity is not kept
     * past its life. It is null until init.
     */
    private static Context context;
    /**
     * Process-local only: it is not stored in preferences, so it starts as false in every process
     * and is not shared between them.
     */
    private static boolean loggerDebug;

    /**
     * Tells the SDK who is signed in: getUserId gives the user id, getUserData2 the token.
     */
    public interface UserInfoCallback {
        String getUserId();

        String getUserData2();
    }

    public static void init(Context ctx, String appName, String channel, UserInfoCallback callback) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The setters have no null guard: called before init, prefs() dereferences a null context and
     * throws.
     */
    public static void setAdAppIdAndSplashCodeId(String adAppId, String splashCodeId) {
        prefs().edit().putString(KEY_AD_APP_ID, adAppId).putString(KEY_AD_SPLASH_CODE_ID, splashCodeId).apply();
    }

    /** The ad app id set by the host, or null before init or before it is set. */
    public static String getAdAppId() {
        return context == null ? null : prefs().getString(KEY_AD_APP_ID, null);
    }

    public static void setLoggerDebug(boolean debug) {
        loggerDebug = debug;
    }

    public static boolean isLoggerDebug() {
        return loggerDebug;
    }

    public static void setShowScreenOnAd(boolean show) {
        prefs().edit().putBoolean(KEY_SHOW_SCREEN_ON_AD, show).apply();
    }

    /** On until the user turns it off. */
    public static boolean isShowScreenOnAd() {
        // With no context yet this returns true, the same as the stored default.
        return context == null || prefs().getBoolean(KEY_SHOW_SCREEN_ON_AD, true);
    }

    public static void setDownloadMaterialOnlyWifi(boolean onlyWifi) {
        prefs().edit().putBoolean(KEY_DOWNLOAD_MATERIAL_ONLY_WIFI, onlyWifi).apply();
    }

    /** Off until the user turns it on. */
    public static boolean isDownloadMaterialOnlyWifi() {
        // With no context yet this returns false, the same as the stored default.
        return context != null && prefs().getBoolean(KEY_DOWNLOAD_MATERIAL_ONLY_WIFI, false);
    }

    private static SharedPreferences prefs() {
        // MODE_MULTI_PROCESS makes Android reload the file on each call when another process may
        // have written it, so a value set in one process is seen in another.
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }
}
