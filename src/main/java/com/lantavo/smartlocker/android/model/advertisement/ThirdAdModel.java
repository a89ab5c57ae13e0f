/*
 * Pulls the third-party ad configuration and the user's ad label from the server and stores them
 * in AdShowConfigModel, where ThirdAdStrategy reads the flags and proportions when it picks an ad.
 * getThirdAdDisplay copies each channel's display flags, native ad counts and split proportions
 * from the response. It also passes the per-tab proportions to a FindAppTabShowStrategy.
 * getUserLabel stores the returned tag and then notifies an optional listener. Both requests carry
 * version, token and deviceId headers, and their error callbacks are empty, so a failed request
 * leaves the stored values as they were.
 */
package com.lantavo.smartlocker.android.model.advertisement;

import android.text.TextUtils;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.entity.ad.newad.ThirdAdConfigInfo;
import com.lantavo.smartlocker.android.entity.ad.newad.UserAdLabelInfo;
import com.lantavo.smartlocker.android.model.app.FindAppTabShowStrategy;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.info.android.Logger;

import java.util.Map;
import java.util.Set;

/**
 * 第三方广告Model
 */
public class ThirdAdModel {

    private static final String TAG = "ThirdAdModelTag";

    /**
     * Called only after the label has been stored; there is no failure callback, so on errors or a
     * skipped request it is never called.
     */
    public interface UserLabelListener{
        void onSuccess();
    }

    /**
     * 从服务器获取第三方广告的广告配置信息
     */
    public static void getThirdAdDisplay(){
        InternetListener<ThirdAdConfigInfo> internetListener = new InternetListener<ThirdAdConfigInfo>() {
            @Override
            public void onSuccess(ThirdAdConfigInfo T) {
                // A null response changes nothing in AdShowConfigModel.
                if(T != null){
                    //设置 广点通是否显示
                    AdShowConfigModel.setShowThirdLauncherGdtAd(T.isDisplay());
                    AdShowConfigModel.setShowThirdScreenOnGdtAd(T.isThirdPartyScreenOnAdDisplay());
                    AdShowConfigModel.setShowThirdAppWallGdtAd(T.isThirdPartyAppWallAdDisplay());
                    AdShowConfigModel.setShowThirdAppWallGdtAdNumber(T.getAppWallGdtNativeAdNumber());

                    AdShowConfigModel.setShowThirdAppWallBaiduAd(T.isBaiduAppWallAdDisplay());
                    AdShowConfigModel.setShowThirdLauncherBaiduAd(T.isBaiduLauncherAdDisplay());
                    AdShowConfigModel.setShowThirdScreenOnBaiduAd(T.isBaiduScreenOnAdDisplay());
                    AdShowConfigModel.setShowThirdAppWallBaiduAdNumber(T.getAppWallBaiduNativeAdNumber());

                    AdShowConfigModel.setShowThirdLauncherWiNaAd(T.isWinaLauncherAdDisplay());
                    AdShowConfigModel.setShowThirdScreenOnWinaAd(T.isWinaScreenOnAdDisplay());

                    // The screen-on split proportion decides between splash and interstitial ads
                    // in ThirdAdStrategy. The Baidu and Wina splash proportions are channel
                    // weights, and Gdt gets the remainder, 1 minus the two.
                    AdShowConfigModel.setScreenOnSplashAdProportion(T.getScreenOnSplashAdProportion());
                    AdShowConfigModel.setScreenOnBaiduSplashAdProportion(T.getScreenOnBaiduSplashAdProportion());
                    AdShowConfigModel.setScreenOnWinaSplashAdProportion(T.getScreenOnWinaSplashAdProportion());
                    AdShowConfigModel.setScreenOnBaiduInterstitialAdProportion(T.getScreenOnBaiduInterstitialAdProportion());

                    // Launcher weights work the same way: ThirdAdStrategy gives Gdt 1 minus these
                    // two values.
                    AdShowConfigModel.setLauncherBaiduSplashAdProportion(T.getLauncherBaiduSplashAdProportion());
                    AdShowConfigModel.setLauncherWinaSplashAdProportion(T.getLauncherWinaSplashAdProportion());

                    AdShowConfigModel.setShowFirendCircleBaiduNativeAd(T.isFriendCircleBaiduNativeAdDisplay());
                    AdShowConfigModel.setShowLantavoTVBaiduBannerAd(T.isZcodgTVBaiduBannerDisplay());
                    AdShowConfigModel.setShowIMHallBaiduBannerAd(T.isFriendHallBaiduBannnerDisplay());
                    AdShowConfigModel.setShowNewMarketBaiduNativeAd(T.isNewMarketBaiduNativeAdDisplay());

                    // A null or empty map leaves tab proportions untouched.
                    Map<String, Object> map = T.getTabProportion();
                    FindAppTabShowStrategy showStrategy = new FindAppTabShowStrategy();
                    if(map != null && !map.isEmpty()){
                        Set<String> key = map.keySet();
                        for (String str : key) {
                            // Each value is turned into a string and then parsed, so a number such
                            // as 0.25 or the text "0.25" both give 0.25. A value that is not
                            // numeric makes parseDouble throw.
                            String value = map.get(str).toString();

                            showStrategy.setTabShowProportion(str, Double.parseDouble(value));
                            Logger.d(TAG, "id==" + str + "::value===" +value);
                        }
                    }
                }
            }

            // This and the other error callbacks do nothing, so earlier config values stay in
            // effect.
            @Override
            public void onConnectionException(ConnectionException connectionException) {

            }

            @Override
            public void onClientException(ClientException clientException) {

            }

            @Override
            public void onServerException(ServerException serverException) {

            }

            @Override
            public void onOtherException(OtherException otherException) {

            }
        };
        InputBean inputBean = new InputBean();
        // This request is sent whatever the token holds, while getUserLabel sends nothing when its
        // token is empty.
        String token = UserSecretInfoUtil.readAccessToken().getToken();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", token);
        inputBean.addHeader("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
        InternetClient.get(ServiceUrlConstants.URL.getThirdAdConfigUrl(), inputBean, ThirdAdConfigInfo.class, internetListener);

    }

    public static void getUserLabel(final UserLabelListener userLabelListener){
        InternetListener<UserAdLabelInfo> internetListener = new InternetListener<UserAdLabelInfo>() {
            @Override
            public void onSuccess(UserAdLabelInfo T) {
                // The tag is stored before the listener is told, so the listener can read it
                // straight from AdShowConfigModel.
                AdShowConfigModel.setZUserLabel(T.getTag());
                if(userLabelListener != null){
                    userLabelListener.onSuccess();
                }
            }

            @Override
            public void onConnectionException(ConnectionException connectionException) {

            }

            @Override
            public void onClientException(ClientException clientException) {

            }

            @Override
            public void onServerException(ServerException serverException) {

            }

            @Override
            public void onOtherException(OtherException otherException) {

            }
        };
        InputBean inputBean = new InputBean();
        String token = UserSecretInfoUtil.readAccessToken().getToken();
        // With an empty or null token no request is made, and the listener is never called.
        if(!TextUtils.isEmpty(token)) {
            inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
            inputBean.addHeader("Token", token);
            inputBean.addHeader("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
            InternetClient.get(ServiceUrlConstants.URL.getUserLabelUrl(), inputBean, UserAdLabelInfo.class, internetListener);
        }
    }
}
