/*
 * Compile-time string constants for ad placement IDs, grouped by provider prefix and then by
 * screen: launch splash, sign-in splash or interstitial, native list or wall, and TV slots. They
 * are static final String literals, so they are inlined into the classes that use them, and
 * changing one means recompiling those classes as well.
 */
package com.lantavo.smartlocker.android.entity.gdtConstants;

public class ThirdAdConstant {
    //广点通
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    public static final String GDT_LAUNCHER_SPLASH_AD = "YOUR_GDT_LAUNCHER_SPLASH_AD_ID";
    public static final String GDT_SIGN_LUCKY_MONEY_SPLASH_AD = "YOUR_GDT_SIGN_LUCKY_MONEY_SPLASH_AD_ID";

    public static final String GDT_SIGN_INTERSTITIAL_ONLY_HALF = "YOUR_GDT_SIGN_INTERSTITIAL_AD_ID";
    /**
     * Holds the same string as GDT_SIGN_INTERSTITIAL_ONLY_HALF, so code that compares an ID cannot
     * tell these two placements apart.
     */
    public static final String GDT_SIGN_INTERSTITIAL_HALF_AND_FULL_AD = "YOUR_GDT_SIGN_INTERSTITIAL_AD_ID";

    public static final String GDT_NATIVE_APP_WALL_AD = "YOUR_GDT_NATIVE_APP_WALL_AD_ID";
    public static final String GDT_NATIVE_ACTIVITY_LIST_AD = "YOUR_GDT_NATIVE_ACTIVITY_LIST_AD_ID";

    public static final String GDT_DOG_TV_INTERSTITIAL_AD = "YOUR_GDT_DOG_TV_INTERSTITIAL_AD_ID";

    //百度
    public static final String BAIDU_LAUNCHER_SPLASH_AD = "YOUR_BAIDU_LAUNCHER_SPLASH_AD_ID";
    public static final String BAIDU_SIGN_SPLASH_AD = "YOUR_BAIDU_SIGN_SPLASH_AD_ID";

    public static final String BAIDU_SIGN_INTERSTITAL_AD = "YOUR_BAIDU_SIGN_INTERSTITAL_AD_ID";

    public static final String BAIDU_TV_PREROLL_AD = "YOUR_BAIDU_TV_PREROLL_AD_ID";
    public static final String BAIDU_TV_BANNER_AD = "YOUR_BAIDU_TV_BANNER_AD_ID";

    public static final String BAIDU_NATIVE_APP_WALL_AD = "YOUR_BAIDU_NATIVE_APP_WALL_AD_ID";

    public static final String BAIDU_DOG_TV_INTERSTITIAL_AD = "YOUR_BAIDU_DOG_TV_INTERSTITIAL_AD_ID";

    public static final String BAIDU_NEW_MARKET_NATIVE_AD = "YOUR_BAIDU_NEW_MARKET_NATIVE_AD_ID";

    //温鸭
    public static final String WINA_LAUNCHER_SPLASH_AD = "YOUR_WINA_AD_ID";//温鸭的开屏广告
    /**
     * Holds the same value as WINA_LAUNCHER_SPLASH_AD, so both placements resolve to one ID.
     */
    public static final String WINA_SIGN_INTERSTITAL_AD = "YOUR_WINA_AD_ID";//签到插屏广告位ID


    /**
     * These three carry no provider prefix and use camel-case names instead of the upper-case
     * style above.
     */
    public static final String BannerPosID = "YOUR_BANNER_POS_ID";
    public static final String GridAppWallPosID = "YOUR_GRID_APP_WALL_POS_ID";
    public static final String NativePosID = "YOUR_NATIVE_POS_ID";
}
