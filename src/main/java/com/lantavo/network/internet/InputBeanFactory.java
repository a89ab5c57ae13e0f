/*
 * Every request's header set starts here. It is a fresh InputBean carrying Accept-Version and
 * Token headers, with the version chosen per API family from ServiceUrlConstants. Callers then add
 * parameters or a body to the returned bean, which no other request shares.
 */
package com.lantavo.network.internet;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;

/**
 * Builds a request's InputBean with the Accept-Version of one API family and the user's token.
 */
public class InputBeanFactory {

    /**
     * A null version or token is stored as a null header value, which InternetClient skips, so
     * that header is not sent at all.
     */
    public static InputBean create(String acceptVersion, String token) {
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", acceptVersion);
        inputBean.addHeader("Token", token);
        return inputBean;
    }

    public static InputBean createDefaultInputBean(String token) {
        return create(ServiceUrlConstants.URL.getVERSION(), token);
    }

    public static InputBean createAppStoreInputBean(String token) {
        return create(ServiceUrlConstants.URL.getAPP_STORE_VERSION(), token);
    }

    public static InputBean createDuoBaoVersion(String token) {
        return create(ServiceUrlConstants.DUOBAO_VERSION, token);
    }

    public static InputBean createNewMarketInputBean(String token) {
        return create(ServiceUrlConstants.NEWMARKET_VERSION, token);
    }

    public static InputBean createYouzhuanVersion(String token) {
        return create(ServiceUrlConstants.URL.getYOUZHUAN_VERSION(), token);
    }

    public static InputBean createZChatVersion(String token) {
        return create(ServiceUrlConstants.URL.getZCHAT_VERSION(), token);
    }
}
