/*
 * Opens a web page screen built on RefreshWebViewActivity, passing the page url, title and share
 * thumbnail url inside a Bundle stored under the "WebviewBundelName" extra. The public starters
 * first add the current user id and device id to the url through UrlUtils.joint, then build the
 * Intent and start this activity from the caller. A separate boolean extra decides whether the
 * header is shown, and onCreate reads it back after the base class has been created.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 使用H5二次封装的WebViewActivity.可以自由加载包含用户Id和设备Id的网页
 */
public class MarketWebViewActivity extends RefreshWebViewActivity {

    //是否显示头部
    private static final String INTENT_SHOW_HEADER = "show_header";

    /**
     *  在加载网页并且Url加载不包含设备Id和用户Id的时候使用。
     */
    public static void startWebViewActivityInsertOtherBasicInfo(Activity activity,String url,String title ,String thumburl) {
        // Defaults show_header to true, so pages opened through this overload keep the header.
        startWebViewActivityInsertOtherBasicInfo(activity,url,title,thumburl,true);
    }

    /**
     *  在加载网页并且Url加载不包含设备Id和用户Id的时候使用。但是如果不显示头部
     */
    public static void startWebViewActivityInsertOtherBasicInfo(Activity activity,String url,String title ,String thumburl,
                                                                boolean show_header) {
        // A LinkedHashMap keeps insertion order, so userId is handed to UrlUtils.joint before
        // deviceId.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("userId", UserSecretInfoUtil.getUserId());
        map.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
        startWebViewActivity(activity,UrlUtils.joint(url, map), title, thumburl,show_header);
    }


    private static void startWebViewActivity(Activity activity,String url,String title ,String thumburl,
                                             boolean show_header) {
        activity.startActivity(newIntent(activity,url,title,thumburl,show_header));
    }
    /**
     * Builds the launch Intent without starting it; url, title and thumbnail go into a nested
     * Bundle, while show_header sits directly on the Intent, which is where onCreate looks for it.
     */
    public static Intent newIntent(Activity activity,String url,String title ,String thumburl,
                                   boolean show_header){
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_LOAD_URL", url);
        bundle.putString("WEB_VIEW_TITLE", title);
        bundle.putString("WEB_VIEW_BUNDLE_THUMB_URL",thumburl);
        Intent intent = new Intent(activity, MarketWebViewActivity.class);
        intent.putExtra("WebviewBundelName", bundle);
        intent.putExtra(INTENT_SHOW_HEADER,show_header);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to true, which covers intents built by
        // startWebViewActivityInsertOtherBundleData, since that method never sets show_header.
        setHeaderShow(getIntent().getBooleanExtra(INTENT_SHOW_HEADER,true));
    }
    /**
     * 用来加载那些跟用户信息有关系的网站，地址加上设备信息和用户信息给H5内用来获取用户信息。
     * 根据传入的Map拼接对象
     * @param info 基本的Url地址
     * @param title 标题
     * @param shareThumbUrl 分享图片的Url
     * @param bundleDataMap:需要传入的其余数据
     */
    public static void startWebViewActivityInsertOtherBundleData(Activity activiy, String info,
                                                      String title , String shareThumbUrl, Map<String, String> bundleDataMap){

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("userId", UserSecretInfoUtil.getUserId());
        map.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
        String loadOutUrl = UrlUtils.joint(info,map);

        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_LOAD_URL", loadOutUrl);
        bundle.putString("WEB_VIEW_TITLE", title);
        bundle.putString("WEB_VIEW_BUNDLE_THUMB_URL", shareThumbUrl);
        Intent intent = new Intent(activiy, MarketWebViewActivity.class);
        intent.putExtra("WebviewBundelName", bundle);
        // Each entry of bundleDataMap is written as a string into the same bundle after the three
        // fixed keys, so a map key equal to WEB_VIEW_LOAD_URL, WEB_VIEW_TITLE or
        // WEB_VIEW_BUNDLE_THUMB_URL replaces that value; a null or empty map adds nothing.
        if(bundleDataMap !=null && !bundleDataMap.isEmpty()){
            Set<String> keys = bundleDataMap.keySet();
            String key;
            String value;
            for (Iterator<String> it = keys.iterator(); it.hasNext();) {
                key = it.next();
                value = bundleDataMap.get(key);
                bundle.putString(key,value);
            }
        }
        activiy.startActivity(intent);
    }

}
