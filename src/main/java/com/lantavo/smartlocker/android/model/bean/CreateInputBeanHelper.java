/*
 * Fluent builder for an InputBean that starts with an Accept-Version header and the current user's
 * Token header. putKeyValue and addHeader return the helper so calls can be chained.
 */
package com.lantavo.smartlocker.android.model.bean;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.user.UserSecretInfoUtil;

public class CreateInputBeanHelper {
    protected final InputBean inputBean;

    public CreateInputBeanHelper(Context context) {
        inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getZCHAT_VERSION());
        // The token is read once, at construction, so a token that changes later is not picked up
        // by this helper.
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
    }

    public CreateInputBeanHelper putKeyValue(String key, Object value) {
        inputBean.putQueryParam(key, value);
        return this;
    }

    public CreateInputBeanHelper addHeader(String key, String value) {
        inputBean.addHeader(key, value);
        return this;
    }

    /**
     * Returns the same bean every time, so calls made after create still change the bean already
     * handed out.
     */
    public InputBean create() {
        return inputBean;
    }
}
