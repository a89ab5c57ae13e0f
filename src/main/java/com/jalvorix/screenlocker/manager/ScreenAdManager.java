/*
 * Refreshes the lock screen's ad. It builds a splash-type request from the stored ad app id, sends
 * it, parses the reply into an AdInfo, and hands the full ad's image URL, when present, to the
 * material cache. Nothing is returned; the only effect is an image on disk for the lock screen to
 * read later.
 */
package com.jalvorix.screenlocker.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dravemex.sdk.Configuration;
import com.dravemex.sdk.api.API;
import com.dravemex.sdk.api.Callback;
import com.dravemex.sdk.api.Param;
import com.dravemex.sdk.api.ParamBuilder;
import com.dravemex.sdk.api.ResultInfo;
import com.dravemex.sdk.bean.AdInfo;
import com.dravemex.sdk.bean.AdItem;
import com.jalvorix.screenlocker.ScreenConfig;
import com.jalvorix.screenlocker.cache.CacheManager;
import com.jalvorix.thirdlibrary.internet.ServiceUrl;

/**
 * The lock screen's ad data: the full-screen ad of the host's ad app id, whose image is kept in
 * the material cache so that the lock screen can show it without waiting.
 */
public class ScreenAdManager {

    /**
     * Queries the lock screen's ad again from the main process (after the user changed) and
     * caches its image. Does nothing before ScreenConfig.init.
     */
    public static void mainProcessExistReQueryData() {
        final Context context = ScreenConfig.getContext();
        if (context == null) {
            return;
        }
        // Set before the request is built and its URL read on the next lines.
        Configuration.setTestingEnv(ServiceUrl.TESTING_ENV);
        // The ad app id may be null if the host never set it, and it is passed on as is.
        Param param = new ParamBuilder(context).setAppId(ScreenConfig.getAdAppId()).build(Param.AdType.SPLASH);
        new API("GET", Configuration.URL.getAdsUrl(), param).setCallback(new Callback() {
            @Override
            public void onResult(ResultInfo result) {
                AdInfo info;
                try {
                    // A non-200 code gives a null info, which ends quietly below. A malformed body
                    // throws JSONException, and the result is dropped.
                    info = result.getCode() == 200 ? JSON.parseObject(result.getMsg(), AdInfo.class) : null;
                } catch (JSONException e) {
                    return;
                }
                // Any level may be missing: no info, no ads or no full ad each leave item null,
                // and nothing is cached.
                AdItem item = info == null || info.getAds() == null ? null : info.getAds().getFull();
                if (item != null && item.getImgSrc() != null) {
                    // Both callbacks are empty, so the file left in the cache is the only result
                    // of this call.
                    CacheManager.download(context, item.getImgSrc(), new CacheManager.ImageDownloadCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }
        }).execute();
    }
}
