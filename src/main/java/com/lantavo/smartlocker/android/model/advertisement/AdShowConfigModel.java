/*
 * Stores the third-party ad switches, counts and shares as flat preference values, one key per
 * setting, all in one preferences file. Each public getter and setter calls a private helper for
 * its value type, and that helper reads or writes through SharedPreferencesUtil with the
 * application context. The class therefore holds no state of its own and can be used from anywhere
 * once the application exists. Unsaved keys read as false, 0 or 0.0, which turns every channel off
 * and every share to nothing.
 */
package com.lantavo.smartlocker.android.model.advertisement;

import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.util.save.android.SharedPreferencesUtil;

/**
 * Where third-party ads (GDT, Baidu, Wina) may show and in what shares, as the server last sent
 * it (ThirdAdModel), kept in the "AdShowConfig" preferences. Until then no third-party ad shows.
 */
public class AdShowConfigModel {

    /**
     * Every key below lives in this one file. Renaming the file or a key makes the saved values
     * read as their defaults again.
     */
    private static final String CONFIG = "AdShowConfig";

    /**
     * Boolean switches that say whether one channel may show at one place.
     */
    private static final String LAUNCHER_GDT = "launcherGdt";
    private static final String SCREEN_ON_GDT = "screenOnGdt";
    private static final String APP_WALL_GDT = "appWallGdt";
    /**
     * Counts for the app wall, stored as ints.
     */
    private static final String APP_WALL_GDT_NUMBER = "appWallGdtNumber";
    private static final String APP_WALL_BAIDU = "appWallBaidu";
    private static final String LAUNCHER_BAIDU = "launcherBaidu";
    private static final String SCREEN_ON_BAIDU = "screenOnBaidu";
    private static final String APP_WALL_BAIDU_NUMBER = "appWallBaiduNumber";
    private static final String LAUNCHER_WINA = "launcherWina";
    private static final String SCREEN_ON_WINA = "screenOnWina";
    /**
     * Shares stored as doubles. Nothing here checks that a share lies between 0 and 1, or that the
     * shares of one place add up to 1.
     */
    private static final String SCREEN_ON_SPLASH_PROPORTION = "screenOnSplashProportion";
    private static final String SCREEN_ON_BAIDU_SPLASH_PROPORTION = "screenOnBaiduSplashProportion";
    private static final String SCREEN_ON_WINA_SPLASH_PROPORTION = "screenOnWinaSplashProportion";
    private static final String SCREEN_ON_BAIDU_INTERSTITIAL_PROPORTION = "screenOnBaiduInterstitialProportion";
    private static final String LAUNCHER_BAIDU_SPLASH_PROPORTION = "launcherBaiduSplashProportion";
    private static final String LAUNCHER_WINA_SPLASH_PROPORTION = "launcherWinaSplashProportion";
    private static final String FRIEND_CIRCLE_BAIDU_NATIVE = "friendCircleBaiduNative";
    private static final String TV_BAIDU_BANNER = "tvBaiduBanner";
    private static final String IM_HALL_BAIDU_BANNER = "imHallBaiduBanner";
    private static final String NEW_MARKET_BAIDU_NATIVE = "newMarketBaiduNative";
    /**
     * Unlike the keys above, this one holds a string.
     */
    private static final String USER_LABEL = "userLabel";

    /**
     * A launcher ad can be shown when any of its channels is on.
     */
    public static boolean todayCanShowThirdLauncherAd() {
        // Up to three preferences are read per call, stopping at the first one that is on. Until
        // the server's settings are saved, all three read false.
        return showThirdLauncherGdtAd() || showThirdLauncherBaiduAd() || showThirdLauncherWiNaAd();
    }

    /**
     * Each getter reads the preference again, so a value saved by the matching setter shows at the
     * next call; nothing is cached in memory.
     */
    public static boolean showThirdLauncherGdtAd() {
        return get(LAUNCHER_GDT);
    }

    public static void setShowThirdLauncherGdtAd(boolean show) {
        set(LAUNCHER_GDT, show);
    }

    public static boolean showThirdScreenOnGdtAd() {
        return get(SCREEN_ON_GDT);
    }

    public static void setShowThirdScreenOnGdtAd(boolean show) {
        set(SCREEN_ON_GDT, show);
    }

    public static boolean getShowThirdAppWallGdtAd() {
        return get(APP_WALL_GDT);
    }

    public static void setShowThirdAppWallGdtAd(boolean show) {
        set(APP_WALL_GDT, show);
    }

    public static int getShowThirdAppWallGdtAdNumber() {
        // Reads 0 until a number has been saved.
        return getInt(APP_WALL_GDT_NUMBER);
    }

    public static void setShowThirdAppWallGdtAdNumber(int number) {
        setInt(APP_WALL_GDT_NUMBER, number);
    }

    public static boolean getShowThirdAppWallBaiduAd() {
        return get(APP_WALL_BAIDU);
    }

    public static void setShowThirdAppWallBaiduAd(boolean show) {
        set(APP_WALL_BAIDU, show);
    }

    public static int getShowThirdAppWallBaiduAdNumber() {
        return getInt(APP_WALL_BAIDU_NUMBER);
    }

    public static void setShowThirdAppWallBaiduAdNumber(int number) {
        setInt(APP_WALL_BAIDU_NUMBER, number);
    }

    public static boolean showThirdLauncherBaiduAd() {
        return get(LAUNCHER_BAIDU);
    }

    public static void setShowThirdLauncherBaiduAd(boolean show) {
        set(LAUNCHER_BAIDU, show);
    }

    public static boolean showThirdScreenOnBaiduAd() {
        return get(SCREEN_ON_BAIDU);
    }

    public static void setShowThirdScreenOnBaiduAd(boolean show) {
        set(SCREEN_ON_BAIDU, show);
    }

    public static boolean showThirdLauncherWiNaAd() {
        return get(LAUNCHER_WINA);
    }

    public static void setShowThirdLauncherWiNaAd(boolean show) {
        set(LAUNCHER_WINA, show);
    }

    public static boolean showThirdScreenOnWinaAd() {
        return get(SCREEN_ON_WINA);
    }

    public static void setShowThirdScreenOnWinaAd(boolean show) {
        set(SCREEN_ON_WINA, show);
    }

    public static double getScreenOnSplashAdProportion() {
        // Like every share here, this reads 0.0 until the server's value has been saved.
        return getDouble(SCREEN_ON_SPLASH_PROPORTION);
    }

    public static void setScreenOnSplashAdProportion(double proportion) {
        setDouble(SCREEN_ON_SPLASH_PROPORTION, proportion);
    }

    public static double getScreenOnBaiduSplashAdProportion() {
        return getDouble(SCREEN_ON_BAIDU_SPLASH_PROPORTION);
    }

    public static void setScreenOnBaiduSplashAdProportion(double proportion) {
        setDouble(SCREEN_ON_BAIDU_SPLASH_PROPORTION, proportion);
    }

    public static double getScreenOnWinaSplashAdProportion() {
        return getDouble(SCREEN_ON_WINA_SPLASH_PROPORTION);
    }

    public static void setScreenOnWinaSplashAdProportion(double proportion) {
        setDouble(SCREEN_ON_WINA_SPLASH_PROPORTION, proportion);
    }

    public static double getScreenOnBaiduInterstitialAdProportion() {
        return getDouble(SCREEN_ON_BAIDU_INTERSTITIAL_PROPORTION);
    }

    public static void setScreenOnBaiduInterstitialAdProportion(double proportion) {
        setDouble(SCREEN_ON_BAIDU_INTERSTITIAL_PROPORTION, proportion);
    }

    public static double getLauncherBaiduSplashAdProportion() {
        return getDouble(LAUNCHER_BAIDU_SPLASH_PROPORTION);
    }

    public static void setLauncherBaiduSplashAdProportion(double proportion) {
        setDouble(LAUNCHER_BAIDU_SPLASH_PROPORTION, proportion);
    }

    public static double getLauncherWinaSplashAdProportion() {
        return getDouble(LAUNCHER_WINA_SPLASH_PROPORTION);
    }

    public static void setLauncherWinaSplashAdProportion(double proportion) {
        setDouble(LAUNCHER_WINA_SPLASH_PROPORTION, proportion);
    }

    public static void setShowFirendCircleBaiduNativeAd(boolean show) {
        set(FRIEND_CIRCLE_BAIDU_NATIVE, show);
    }

    public static void setShowLantavoTVBaiduBannerAd(boolean show) {
        set(TV_BAIDU_BANNER, show);
    }

    public static void setShowIMHallBaiduBannerAd(boolean show) {
        set(IM_HALL_BAIDU_BANNER, show);
    }

    public static boolean isShowNewMarketBaiduNativeAd() {
        return get(NEW_MARKET_BAIDU_NATIVE);
    }

    public static void setShowNewMarketBaiduNativeAd(boolean show) {
        set(NEW_MARKET_BAIDU_NATIVE, show);
    }

    /**
     * The ad label the server gave the user (ThirdAdModel.getUserLabel).
     */
    public static void setZUserLabel(String label) {
        // Saved with the string overload in the same file as the switches.
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), CONFIG, USER_LABEL, label);
    }

    /**
     * false is the default for every switch, so an unsaved or cleared setting keeps its ad hidden.
     */
    private static boolean get(String key) {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), CONFIG, key, false);
    }

    private static void set(String key, boolean value) {
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), CONFIG, key, value);
    }

    private static int getInt(String key) {
        // 0 is the default for every count.
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), CONFIG, key, 0);
    }

    private static void setInt(String key, int value) {
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), CONFIG, key, value);
    }

    private static double getDouble(String key) {
        // The cast selects the double overload. A bare 0 would select the int overload and read
        // the key as an int instead.
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), CONFIG, key, (double) 0);
    }

    private static void setDouble(String key, double value) {
        // A key saved here is a double, so it must be read back with getDouble, not getInt.
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), CONFIG, key, value);
    }
}
