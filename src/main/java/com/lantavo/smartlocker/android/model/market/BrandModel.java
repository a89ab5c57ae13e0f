/*
 * Sends authenticated GET requests for brand data. Each method builds a market input bean from the
 * stored token and adds an optional tag id to the base URL as a last path segment. The caller's
 * callback then gets the result. The two methods differ only in their base URL.
 */
package com.lantavo.smartlocker.android.model.market;

import android.text.TextUtils;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.BrandInfo;
import com.lantavo.user.UserSecretInfoUtil;

/**
 * 品牌榜业务
 */
public class BrandModel {
    public static void getBrandImage(String tagId, ZSimpleInternetCallback<BrandInfo> requestCallback) {
        InputBean inputBean = InputBeanFactory.createNewMarketInputBean(UserSecretInfoUtil.getTokenStr());
        String url = ServiceUrlConstants.URL.getBrandImageUrl();
        // A null or empty tag id leaves the base URL unchanged; a tag of "12" gives base + "/12".
        if (!TextUtils.isEmpty(tagId)) {
            url = url + "/" + tagId;
        }
        // The client is given requestCallback.get(), not the callback itself, and results reach
        // the caller through it.
        InternetClient.get(url, inputBean, requestCallback.get());
    }

    public static void getBrandList(String parentTagId, ZSimpleInternetCallback<BrandInfo> requestCallback) {
        InputBean inputBean = InputBeanFactory.createNewMarketInputBean(UserSecretInfoUtil.getTokenStr());
        String url = ServiceUrlConstants.URL.getBrandListUrl();
        if (!TextUtils.isEmpty(parentTagId)) {
            url = url + "/" + parentTagId;
        }
        InternetClient.get(url, inputBean, requestCallback.get());
    }
}
