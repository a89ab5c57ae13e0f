/*
 * Records whether the app has launched successfully and turns a launch-screen ad into navigation.
 * The success flag is written to two preference stores, and reading it accepts either one.
 * navigateTo converts the ad bean to an ActivitiesEntity and picks a target from its type string.
 * It tags that intent with a start-page source chain, starts it above MainActivity and finishes
 * the launch activity. A "share" type only opens a dialog, and an unmatched type or a failed
 * lookup leaves the launch screen open.
 */
package com.lantavo.smartlocker.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lantavo.smartlocker.android.entity.ActivitiesEntity;
import com.lantavo.smartlocker.android.entity.LaunchImgDataBean;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSource;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSourceChain;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.presenter.activity.spectacular.SpectacularPublicAccountsActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.ActivitiesActivity;
import com.lantavo.smartlocker.android.view.dialog.ShareDialog;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.util.save.android.SharedPreferencesUtil;
import com.jalvorix.download.utils.AppStoreUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LauncherHelper {
    public static String SUCCESSFUL_LAUNCH = "SUCCESSFUL_LAUNCH";
    private static final String CONFIG_LAUNCH = "config_launch";

    public static void setSuccessFulLaunch(Context context) {
        // The flag is stored in both the "configure" preferences and the private config_launch
        // file, and isSuccessFulLaunch reads true if either holds it.
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), "configure", SUCCESSFUL_LAUNCH, true);
        context.getSharedPreferences(CONFIG_LAUNCH, Context.MODE_PRIVATE).edit().putBoolean(SUCCESSFUL_LAUNCH, true).apply();
    }

    public static boolean isSuccessFulLaunch(Context context) {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), "configure", SUCCESSFUL_LAUNCH, false) ||
                context.getSharedPreferences(CONFIG_LAUNCH, Context.MODE_PRIVATE).getBoolean(SUCCESSFUL_LAUNCH, false);
    }

    /***
     * 根据广告数据进行页面跳转
     */
    public static void navigateTo(Activity context, LaunchImgDataBean adBean) {
        ActivitiesEntity activitiesEntity = LaunchImgDataBean.mapTo(adBean);
        Intent intent = null;
        // Each branch calls equals on a literal with the type as argument, so a null type matches
        // no branch and nothing is started.
        if ("share".equals(activitiesEntity.getType())) {
            // The cast requires context to be a BaseActivity. No intent is built here, so the
            // launch activity stays unfinished.
            ShareDialog shareDialog = new ShareDialog((BaseActivity) context, "DEFAULT_TRANSACTION_ID", null, null, null, null, null);
            shareDialog.show();
        } else if ("ad".equals(activitiesEntity.getType())) {
            Bundle bundle = new Bundle();
            // LinkedHashMap keeps the parameters in insertion order: userId, activityId, deviceId,
            // requestSource, referer.
            LinkedHashMap<String, String> urlMap = new LinkedHashMap<String, String>();
            urlMap.put("userId", UserSecretInfoUtil.getUserId());
            urlMap.put("activityId", activitiesEntity.getActivityId());
            urlMap.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
            urlMap.put("requestSource", "2");
            urlMap.put("referer", "launcher");
            Set<String> keys = urlMap.keySet();
            // Logs every parameter before it is joined to the URL.
            for (String key : keys) {
                Logger.i("zhjh", "辣个是空：" + key + "," + urlMap.get(key));
            }
            String url = UrlUtils.joint(activitiesEntity.getUrl(), urlMap);
            bundle.putString("WEB_VIEW_TITLE", activitiesEntity.getName());
            bundle.putString("WEB_VIEW_LOAD_URL", url);
            intent = new Intent(context, MarketWebViewActivity.class);
            intent.putExtra("WebviewBundelName", bundle);
        } else if ("ad_activity".equals(activitiesEntity.getType())) {
            intent = new Intent(context, ActivitiesActivity.class);
        } else if ("browser".equals(activitiesEntity.getType())) {
            intent = Misc.toBrowser(context, activitiesEntity.getUrl());
        } else if ("app".equals(activitiesEntity.getType())) {
            // The ad URL carries appId and packageName as query parameters, such as
            // ?appId=7&packageName=com.example.app. That app's current download state and progress
            // are then appended to the same URL.
            Map<String, String> parameters = UrlUtils.getUrlParamters(activitiesEntity.getUrl());
            String appId = parameters.get("appId");
            String packageName = parameters.get("packageName");
            String[] strs = AppStoreUtils.getAppDownloadStateProgress(BaseApplication.getContext(), appId, packageName);
            Map<String, String> jointParameters = new LinkedHashMap<>();
            // Requires the returned array to hold at least two entries, with the state first and
            // the progress second.
            jointParameters.put("appState", strs[0]);
            jointParameters.put("progress", strs[1]);
            String url = UrlUtils.joint(activitiesEntity.getUrl(), jointParameters);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_VIEW_LOAD_URL", url);
            bundle.putString("WEB_VIEW_TITLE", activitiesEntity.getName());
            intent = new Intent(context, RefreshWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("WebviewBundelName", bundle);
        } else if ("spectacular".equals(activitiesEntity.getType())) {
            intent = new Intent(context, SpectacularPublicAccountsActivity.class);
            // Assumes the red-dot cache holds a RedDotEntity under the spectacular key; its number
            // is passed to the target page.
            int count = ((RedDotEntity) RedDotModel2.redDotCache.getMap().get(RedDotModel2.PAGE_SPECTACULAR_TYPE)).getNumber();
            intent.putExtra("REDDOT_COUNT", count);
        } else if ("native_page_skipping".equals(activitiesEntity.getType())) {
            String url = activitiesEntity.getUrl();
            try {
                // Here url holds a fully qualified activity class name. An unknown name is caught
                // and leaves intent null, so nothing starts.
                Class<?> classz = Class.forName(url);
                intent = new Intent(context, classz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("native_commodity".equals(activitiesEntity.getType())) {
            intent = CommodityDetailActivity.getIntent(context, activitiesEntity.getUrl(), "launcher");
        } else if ("native_groupCommodity".equals(activitiesEntity.getType())) {
            intent = CommodityDetailActivity.getIntent(context, activitiesEntity.getUrl(), 2, "launcher");
        }

        if (intent != null) {
            // Browser intents get no source chain. Every other target records "startPage_" plus
            // the ad id, so ad id 12 gives "startPage_12".
            if (!"browser".equals(activitiesEntity.getType())) {
                ViaSourceChain chain = new ViaSourceChain();
                chain.addViaSource(ViaSource.create("startPage_" + adBean.getId(), null, "startPage_" + adBean.getId()));
                BaseActivity.insertChainToIntent(intent, chain);
            }

            // MainActivity is placed below the target, so leaving the target returns to the main
            // screen. finish() removes the launch activity from the back stack.
            context.startActivities(new Intent[]{MainActivity.newIntent(context), intent});
            context.finish();
        }
    }
}
