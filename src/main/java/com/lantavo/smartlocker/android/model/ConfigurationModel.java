/*
 * Requests the home page configuration from the server and passes the caller's callback through to
 * the network client.
 */
package com.lantavo.smartlocker.android.model;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.HomePageConfigInfo;
import com.lantavo.user.UserSecretInfoUtil;

public class ConfigurationModel {

    /**
     * 获取主页配置
     */
    public static void getHomePageConfig(ZSimpleInternetCallback<HomePageConfigInfo> callback){
        // Builds the default request input carrying the current user token, then issues a GET; the
        // result reaches the caller only through the listener produced by callback.get().
        InputBean oB = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getHomePageConfigUrl(), oB, callback.get());
    }
}
