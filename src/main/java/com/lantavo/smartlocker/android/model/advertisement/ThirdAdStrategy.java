/*
 * Chooses which third-party ad to show at screen-on and at launch, using random draws checked
 * against the flags and proportions held in AdShowConfigModel. The 1x constants are screen-on
 * results and the 2x constants are launcher results. Both methods give Gdt the weight left over
 * after Baidu and Wina, and set the weight of each disabled channel to zero. They then scale the
 * weights so they sum to 1 and pick the band that a uniform draw in [0, 1) lands in. Nothing is
 * cached; the config is read afresh on every call.
 */
package com.lantavo.smartlocker.android.model.advertisement;

import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;

import java.util.Random;

/**
 * 广告显示策略类 :指定时间显示什么样的广告,主要用在启动广告和开屏广告中.
 */
public class ThirdAdStrategy {

    private static final String TAG = "ThirdAdStrategyTag";
    public static final int LAUNCHER_AD_SHOW_TYPE_GDT_SPLASH_AD=21;
    public static final int LAUNCHER_AD_SHOW_TYPE_BAIDU_SPLASH_AD=22;
    public static final int LAUNCHER_AD_SHOW_TYPE_NO_SPLASH_AD=23;
    public static final int LAUNCHER_AD_SHOW_TYPE_WINA_SPLASH_AD=24;

    public static final int SCREEN_ON_AD_SHOW_TYPE_GDT_INTERSTITIAL_AD=11;
    public static final int SCREEN_ON_AD_SHOW_TYPE_BAIDU_INTERSTITIAL_AD=12;
    public static final int SCREEN_ON_AD_SHOW_TYPE_GDT_SPLASH_AD=13;
    public static final int SCREEN_ON_AD_SHOW_TYPE_BAIDU_SPLASH_AD=14;
    public static final int SCREEN_ON_AD_SHOW_TYPE_WINA_SPLASH_AD=15;

    /**
     * 从 广点通 百度 维纳 返回一个屏锁广告
     * @return 返回屏开广告类型，默认广点通。
     */
    public static int getScreenOnAdShowType(){
        int adShowType = SCREEN_ON_AD_SHOW_TYPE_GDT_INTERSTITIAL_AD;
        // Two independent draws: the first decides splash against interstitial, and the second
        // picks the channel.
        double adChannelRandom = new Random().nextDouble();
        double adChannelTypeRandom = new Random().nextDouble();
        // For example, with a splash proportion of 0.3, a first draw of 0.2 takes the splash
        // branch and 0.5 takes the interstitial branch.
        if (adChannelRandom < AdShowConfigModel.getScreenOnSplashAdProportion()) {
            adShowType = SCREEN_ON_AD_SHOW_TYPE_GDT_SPLASH_AD;
            /**
             * 如果都不显示，依然为广点通的
             */
            if(AdShowConfigModel.showThirdScreenOnBaiduAd() || AdShowConfigModel.showThirdScreenOnWinaAd() || AdShowConfigModel.showThirdScreenOnGdtAd()){
                // The Gdt weight is whatever is left after the Baidu and Wina weights.
                double baiduSplash = AdShowConfigModel.getScreenOnBaiduSplashAdProportion();
                double winaSplash = AdShowConfigModel.getScreenOnWinaSplashAdProportion();
                double gdtSplash = 1-baiduSplash-winaSplash;
                //不显示的渠道概率置为0
                baiduSplash = AdShowConfigModel.showThirdScreenOnBaiduAd() ? baiduSplash : 0;
                winaSplash = AdShowConfigModel.showThirdScreenOnWinaAd() ? winaSplash : 0;
                gdtSplash =AdShowConfigModel.showThirdScreenOnGdtAd()?gdtSplash:0;
                //根据百分比概括
                double proportionSum = baiduSplash+winaSplash+gdtSplash;
                // If the enabled channels all have zero weight, the sum is set to 1 to avoid
                // dividing by zero. All weights then stay 0, and the draw falls through to Gdt
                // splash.
                if(proportionSum<=0){
                    proportionSum = 1;
                }
                baiduSplash = baiduSplash/proportionSum;
                winaSplash = winaSplash/proportionSum;
                gdtSplash = gdtSplash/proportionSum;
                // With Baidu 0.2 and Wina 0.3 both enabled, Gdt gets 0.5 and the sum is 1. A draw
                // of 0.1 gives Baidu, 0.4 gives Wina and 0.7 gives Gdt. If Wina is disabled
                // instead, the sum is 0.7, so Baidu becomes about 0.286, and a draw of 0.4 gives
                // Gdt.
                if (adChannelTypeRandom < baiduSplash) {
                    adShowType = SCREEN_ON_AD_SHOW_TYPE_BAIDU_SPLASH_AD;
                } else if (adChannelTypeRandom < baiduSplash+winaSplash) {
                    adShowType = SCREEN_ON_AD_SHOW_TYPE_WINA_SPLASH_AD;
                } else {
                    adShowType = SCREEN_ON_AD_SHOW_TYPE_GDT_SPLASH_AD;
                }
            }
        } else {
            /**
             * 第一种情况，不显示维纳
             * 1.如果百度不显示，返回广点通插屏
             * 2.百度显示，广点通不显示，返回百度插屏
             * 3.百度广点通都显示，按照百分比显示百度插屏和广点通插屏
             */
            if (!AdShowConfigModel.showThirdScreenOnBaiduAd()) {
                    adShowType = SCREEN_ON_AD_SHOW_TYPE_GDT_INTERSTITIAL_AD;
            } else if (!AdShowConfigModel.showThirdScreenOnGdtAd()) {
                adShowType = SCREEN_ON_AD_SHOW_TYPE_BAIDU_INTERSTITIAL_AD;
            } else {
                // Reuses the second draw; for example, with a Baidu interstitial proportion of
                // 0.4, a draw of 0.35 gives Baidu and 0.6 gives Gdt. The interstitial path never
                // returns Wina.
                if (adChannelTypeRandom < AdShowConfigModel.getScreenOnBaiduInterstitialAdProportion()) {
                    adShowType = SCREEN_ON_AD_SHOW_TYPE_BAIDU_INTERSTITIAL_AD;
                } else {
                    adShowType = SCREEN_ON_AD_SHOW_TYPE_GDT_INTERSTITIAL_AD;
                }
            }
        }
        // Logs both draws, so a given choice can be checked against the proportions in effect.
        Logger.d(TAG, "ScreenOnAdShowType==" + adShowType+"::adChannelRandom=="+adChannelRandom+"::adChannelTypeRandom=="+adChannelTypeRandom);
        return adShowType;
    }

    /**
     * 根据不同的权重返回开屏广告类型
     * @return 广点通开屏，百度开屏，维纳开屏，不显示开屏 是否显示启动广告
     */
    public static int getLauncherAdShowType(){
        // Stays "no splash" unless a channel is picked below. The draw stays 0 in the log when no
        // draw is made.
        int adShowType = LAUNCHER_AD_SHOW_TYPE_NO_SPLASH_AD;
        double adChannelRandom =0;
        // When the token is not available, the method returns at once and nothing is logged.
        if(!UserSecretInfoUtil.tokenIsAvailable()){
            //如果未登陆，则返回不显示启动广告
            adShowType = LAUNCHER_AD_SHOW_TYPE_NO_SPLASH_AD;
        }else {
            // The day's permission to show a launcher ad is checked first; if it is refused, no
            // channel is drawn.
            if (!AdShowConfigModel.todayCanShowThirdLauncherAd()) {
                /**
                 * 没有可显示的广告，返回不显示开屏
                 */
                adShowType = LAUNCHER_AD_SHOW_TYPE_NO_SPLASH_AD;
            } else {
                double baiduSplashAdLauncher =AdShowConfigModel.getLauncherBaiduSplashAdProportion();
                double winaSplashAdLauncher =AdShowConfigModel.getLauncherWinaSplashAdProportion();
                double gdtSplashAdLauncher = 1 - baiduSplashAdLauncher - winaSplashAdLauncher;

                //不显示的渠道概率置为0
                baiduSplashAdLauncher = AdShowConfigModel.showThirdLauncherBaiduAd()?baiduSplashAdLauncher:0;
                winaSplashAdLauncher = AdShowConfigModel.showThirdLauncherWiNaAd()?winaSplashAdLauncher:0;
                gdtSplashAdLauncher = AdShowConfigModel.showThirdLauncherGdtAd()?gdtSplashAdLauncher:0;
                //根据概率概括
                double proportionSum = baiduSplashAdLauncher+winaSplashAdLauncher+gdtSplashAdLauncher;
                // Same zero-sum guard as the screen-on case: if every enabled weight is zero,
                // every draw falls to the Gdt branch.
                if(proportionSum<=0){
                    proportionSum = 1;
                }
                baiduSplashAdLauncher = baiduSplashAdLauncher/proportionSum;
                winaSplashAdLauncher = winaSplashAdLauncher/proportionSum;
                gdtSplashAdLauncher = gdtSplashAdLauncher/proportionSum;
                adChannelRandom = new Random().nextDouble();
                // With Baidu 0.3, Wina 0.2 and Gdt disabled, Gdt's 0.5 becomes 0 and the sum is
                // 0.5. The weights scale to 0.6 and 0.4, so a draw of 0.65 gives Wina, and no draw
                // can reach the Gdt branch.
                if(adChannelRandom<baiduSplashAdLauncher) {
                    adShowType = LAUNCHER_AD_SHOW_TYPE_BAIDU_SPLASH_AD;
                }else if(adChannelRandom<baiduSplashAdLauncher+winaSplashAdLauncher){
                    adShowType = LAUNCHER_AD_SHOW_TYPE_WINA_SPLASH_AD;
                }else{
                    adShowType = LAUNCHER_AD_SHOW_TYPE_GDT_SPLASH_AD;
                }
            }
            // Logged only for logged-in users, including when the daily check refused the launcher
            // ad.
            Logger.d(TAG, "LauncherAdShowType==" + adShowType+"::adChannelRandom=="+adChannelRandom);
        }
        return adShowType;
    }
}
