/*
 * Fetches the launcher background image address from the server, stores it in SharedPreferences,
 * and downloads the image through CacheManager. The bitmap is handed to the caller only if it is
 * ready within a given timeout. A second launch-image request leaves all handling to the caller's
 * callback. Because the address is saved before the download starts, getLauncherBgImageUrl can
 * return it later even when the download fails or finishes too late.
 */
package com.lantavo.smartlocker.android.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.LauncherImageInfo;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.save.android.SharedPreferencesUtil;
import com.jalvorix.screenlocker.cache.CacheManager;

public class LauncherModel {

    public static String TAG = LauncherModel.class.getSimpleName();

    /**
     * This is an instance method because the success handler stores the address through this
     * object's setLauncherBgImageUrl; tag is passed to the network client with the request.
     */
    public void asyncGetLauncherBgImage(Object tag, final long timeout, final LoadBgImageCallback loadBgImageCallback) {
        String launcherImageUrl = ServiceUrlConstants.URL.getLauncherImageUrl();
        InputBean oB = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());

        // The timeout clock starts before the request, so it covers both the address request and
        // the image download.
        final long time = System.currentTimeMillis();
        InternetClient.get(tag, launcherImageUrl, oB, new ZSimpleInternetCallback<LauncherImageInfo>(BaseApplication.getContext(),
                LauncherImageInfo.class) {
            @Override
            public void onSuccess(boolean isFromCache, LauncherImageInfo launcherImageInfo) {
                super.onSuccess(isFromCache, launcherImageInfo);
                // The address is saved even when empty, replacing any earlier one; only a
                // non-empty address starts a download.
                final String imageUrl = launcherImageInfo.result.imgUrl;

                //保存起来
                LauncherModel.this.setLauncherBgImageUrl(imageUrl);
                
                if (!TextUtils.isEmpty(imageUrl)) {
                    //开始下载图片
                    CacheManager.download(BaseApplication.getContext(), imageUrl, new CacheManager.ImageDownloadCallback() {
                        @Override
                        public void onSuccess() {
                            try {
                                Logger.d(LauncherModel.TAG, "CacheManager.download.success");
                                //下载完成如果没有超时，则loadBgImageCallback回调
                                long currentTime = System.currentTimeMillis();
                                // With a timeout of 3000 ms, a download that finishes 3500 ms
                                // after the start produces no callback. A failed download, or a
                                // bitmap that is missing or recycled, also produces none.
                                if (currentTime - time <= timeout) {
                                    Bitmap bitmap = CacheManager.getBitmap(BaseApplication.getContext(), imageUrl);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        Logger.d(LauncherModel.TAG, "CacheManager.download.success,bitmap==" + bitmap);
                                        loadBgImageCallback.onSuccess(bitmap);
                                    }
                                }
                            } catch (Throwable throwable) {
                                // Any throwable from reading the bitmap or from the caller's
                                // callback is printed and swallowed.
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            //下载失败
                        }
                    });
                }
            }
        }.get());

    }

    /**
     * 获取开机界面图片
     */
    public static void getStartImgNewMethod(ZSimpleInternetCallback zSimpleInternetCallback) {
        // Uses the second launch-image URL with the default token input; parsing and handling
        // belong to the listener returned by the passed callback's get().
        String url = ServiceUrlConstants.URL.getLaunchImgUrlV2();
        InputBean oB = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(url, oB, zSimpleInternetCallback.get());
    }

    public interface LoadBgImageCallback {
        public void onSuccess(Bitmap bitmap);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    private String spConfigName = "spConfigName";
    /**
     * Preferences file and key that hold the last launcher image address; when nothing has been
     * stored, it reads back as an empty string.
     */
    private String spKeyImageUrl = "spImageUrl";

    public void setLauncherBgImageUrl(String imageUrl) {
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), spConfigName, spKeyImageUrl, imageUrl);
    }

    public String getLauncherBgImageUrl() {
        String imageUrl = SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), spConfigName, spKeyImageUrl, "");
        Logger.d(TAG, "getLauncherBgImageUrl,imageUrl=" + imageUrl);
        return imageUrl;
    }

}
