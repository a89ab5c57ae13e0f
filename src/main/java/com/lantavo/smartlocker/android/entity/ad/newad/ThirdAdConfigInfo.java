/*
 * Plain response bean: booleans that switch each ad placement, two int counts, six double shares
 * and a map of tab shares. All are read through getters and set through setters that follow
 * JavaBean naming. Nothing here checks that shares lie in 0 to 1 or that related shares add up. A
 * field never set keeps its Java default: false, 0 or 0.0.
 */
package com.lantavo.smartlocker.android.entity.ad.newad;

import com.lantavo.network.bean.StatusInfo;

import java.util.Map;

/**
 * Status response of the third-party ad configuration: which ad of which network shows where, how
 * many native ads the app wall takes, the shares (0 to 1) of each network's splash and
 * interstitial ads, and the share of each find-app tab by category id.
 */
public class ThirdAdConfigInfo extends StatusInfo {

    /**
     * display stands alone here: no getter combines it with the per-placement flags.
     * isBaiduLauncherAdDisplay, for one, returns its own field whatever display holds.
     */
    private boolean display;
    /**
     * The two thirdParty flags cover the screenOn and appWall placements as a whole, while the
     * baidu* and wina* flags below each name one network per placement.
     */
    private boolean thirdPartyScreenOnAdDisplay;
    private boolean thirdPartyAppWallAdDisplay;
    private boolean baiduAppWallAdDisplay;
    private boolean baiduLauncherAdDisplay;
    private boolean baiduScreenOnAdDisplay;
    private boolean winaLauncherAdDisplay;
    private boolean winaScreenOnAdDisplay;
    /**
     * friendCircleBaiduNativeAdDisplay, zcodgTVBaiduBannerDisplay, friendHallBaiduBannnerDisplay
     * and newMarketBaiduNativeAdDisplay each switch one Baidu placement in one screen,
     * independently of the other flags.
     */
    private boolean friendCircleBaiduNativeAdDisplay;
    private boolean zcodgTVBaiduBannerDisplay;
    private boolean friendHallBaiduBannnerDisplay;
    private boolean newMarketBaiduNativeAdDisplay;
    /**
     * Counts of native ads for the app wall, one per network. The default 0 means the wall takes
     * none from that network.
     */
    private int appWallGdtNativeAdNumber;
    private int appWallBaiduNativeAdNumber;
    /**
     * Nothing here keeps related shares consistent: a screenOnBaiduSplashAdProportion of 0.8 and a
     * screenOnWinaSplashAdProportion of 0.5 are stored as given. screenOnSplashAdProportion alone
     * names no network.
     */
    private double screenOnSplashAdProportion;
    private double screenOnBaiduSplashAdProportion;
    private double screenOnWinaSplashAdProportion;
    /**
     * The only interstitial share, so screenOn has per-network splash shares plus this one for
     * Baidu interstitial ads.
     */
    private double screenOnBaiduInterstitialAdProportion;
    /**
     * Launcher shares exist for Baidu and Wina splash ads only, the same two networks as the
     * baiduLauncherAdDisplay and winaLauncherAdDisplay flags.
     */
    private double launcherBaiduSplashAdProportion;
    private double launcherWinaSplashAdProportion;
    /**
     * Keyed by category id as a String, with values typed Object. A reader checks and converts
     * each value before using it as a number. The map is null until set, and nothing here ensures
     * every tab has an entry.
     */
    private Map<String, Object> tabProportion;

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isThirdPartyScreenOnAdDisplay() {
        return thirdPartyScreenOnAdDisplay;
    }

    public void setThirdPartyScreenOnAdDisplay(boolean thirdPartyScreenOnAdDisplay) {
        this.thirdPartyScreenOnAdDisplay = thirdPartyScreenOnAdDisplay;
    }

    public boolean isThirdPartyAppWallAdDisplay() {
        return thirdPartyAppWallAdDisplay;
    }

    public void setThirdPartyAppWallAdDisplay(boolean thirdPartyAppWallAdDisplay) {
        this.thirdPartyAppWallAdDisplay = thirdPartyAppWallAdDisplay;
    }

    public boolean isBaiduAppWallAdDisplay() {
        return baiduAppWallAdDisplay;
    }

    public void setBaiduAppWallAdDisplay(boolean baiduAppWallAdDisplay) {
        this.baiduAppWallAdDisplay = baiduAppWallAdDisplay;
    }

    public boolean isBaiduLauncherAdDisplay() {
        return baiduLauncherAdDisplay;
    }

    public void setBaiduLauncherAdDisplay(boolean baiduLauncherAdDisplay) {
        this.baiduLauncherAdDisplay = baiduLauncherAdDisplay;
    }

    public boolean isBaiduScreenOnAdDisplay() {
        return baiduScreenOnAdDisplay;
    }

    public void setBaiduScreenOnAdDisplay(boolean baiduScreenOnAdDisplay) {
        this.baiduScreenOnAdDisplay = baiduScreenOnAdDisplay;
    }

    public boolean isWinaLauncherAdDisplay() {
        return winaLauncherAdDisplay;
    }

    public void setWinaLauncherAdDisplay(boolean winaLauncherAdDisplay) {
        this.winaLauncherAdDisplay = winaLauncherAdDisplay;
    }

    public boolean isWinaScreenOnAdDisplay() {
        return winaScreenOnAdDisplay;
    }

    public void setWinaScreenOnAdDisplay(boolean winaScreenOnAdDisplay) {
        this.winaScreenOnAdDisplay = winaScreenOnAdDisplay;
    }

    public boolean isFriendCircleBaiduNativeAdDisplay() {
        return friendCircleBaiduNativeAdDisplay;
    }

    public void setFriendCircleBaiduNativeAdDisplay(boolean friendCircleBaiduNativeAdDisplay) {
        this.friendCircleBaiduNativeAdDisplay = friendCircleBaiduNativeAdDisplay;
    }

    public boolean isZcodgTVBaiduBannerDisplay() {
        return zcodgTVBaiduBannerDisplay;
    }

    public void setZcodgTVBaiduBannerDisplay(boolean zcodgTVBaiduBannerDisplay) {
        this.zcodgTVBaiduBannerDisplay = zcodgTVBaiduBannerDisplay;
    }

    /**
     * The accessors keep the field's spelling, so the property name matches
     * friendHallBaiduBannnerDisplay exactly.
     */
    public boolean isFriendHallBaiduBannnerDisplay() {
        return friendHallBaiduBannnerDisplay;
    }

    public void setFriendHallBaiduBannnerDisplay(boolean friendHallBaiduBannnerDisplay) {
        this.friendHallBaiduBannnerDisplay = friendHallBaiduBannnerDisplay;
    }

    public boolean isNewMarketBaiduNativeAdDisplay() {
        return newMarketBaiduNativeAdDisplay;
    }

    public void setNewMarketBaiduNativeAdDisplay(boolean newMarketBaiduNativeAdDisplay) {
        this.newMarketBaiduNativeAdDisplay = newMarketBaiduNativeAdDisplay;
    }

    public int getAppWallGdtNativeAdNumber() {
        return appWallGdtNativeAdNumber;
    }

    public void setAppWallGdtNativeAdNumber(int appWallGdtNativeAdNumber) {
        this.appWallGdtNativeAdNumber = appWallGdtNativeAdNumber;
    }

    public int getAppWallBaiduNativeAdNumber() {
        return appWallBaiduNativeAdNumber;
    }

    public void setAppWallBaiduNativeAdNumber(int appWallBaiduNativeAdNumber) {
        this.appWallBaiduNativeAdNumber = appWallBaiduNativeAdNumber;
    }

    public double getScreenOnSplashAdProportion() {
        return screenOnSplashAdProportion;
    }

    public void setScreenOnSplashAdProportion(double screenOnSplashAdProportion) {
        this.screenOnSplashAdProportion = screenOnSplashAdProportion;
    }

    public double getScreenOnBaiduSplashAdProportion() {
        return screenOnBaiduSplashAdProportion;
    }

    public void setScreenOnBaiduSplashAdProportion(double screenOnBaiduSplashAdProportion) {
        this.screenOnBaiduSplashAdProportion = screenOnBaiduSplashAdProportion;
    }

    public double getScreenOnWinaSplashAdProportion() {
        return screenOnWinaSplashAdProportion;
    }

    public void setScreenOnWinaSplashAdProportion(double screenOnWinaSplashAdProportion) {
        this.screenOnWinaSplashAdProportion = screenOnWinaSplashAdProportion;
    }

    public double getScreenOnBaiduInterstitialAdProportion() {
        return screenOnBaiduInterstitialAdProportion;
    }

    public void setScreenOnBaiduInterstitialAdProportion(double screenOnBaiduInterstitialAdProportion) {
        this.screenOnBaiduInterstitialAdProportion = screenOnBaiduInterstitialAdProportion;
    }

    public double getLauncherBaiduSplashAdProportion() {
        return launcherBaiduSplashAdProportion;
    }

    public void setLauncherBaiduSplashAdProportion(double launcherBaiduSplashAdProportion) {
        this.launcherBaiduSplashAdProportion = launcherBaiduSplashAdProportion;
    }

    public double getLauncherWinaSplashAdProportion() {
        return launcherWinaSplashAdProportion;
    }

    public void setLauncherWinaSplashAdProportion(double launcherWinaSplashAdProportion) {
        this.launcherWinaSplashAdProportion = launcherWinaSplashAdProportion;
    }

    /**
     * Returns the stored map itself, not a copy, so changes a caller makes show through this
     * object.
     */
    public Map<String, Object> getTabProportion() {
        return tabProportion;
    }

    public void setTabProportion(Map<String, Object> tabProportion) {
        this.tabProportion = tabProportion;
    }
}
