/*
 * Fetches the logged-in user's diamond balance from the chat server and publishes each parsed
 * answer to the manager's observers. The request goes through ZSimpleInternetCallback with saving
 * on, so every answer is kept. With useCache the kept answer is also read back, and both it and
 * the fresh one reach the observers, the kept one first. BaseContext calls this without the cache
 * after a WeChat payment, so the observers see the new balance.
 */
package com.lantavo.zchat.manager;

import android.content.Context;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.bean.InputBean;
import com.lantavo.smartlocker.android.manager.BaseObservableManager;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.entity.ZChatDiamondBalanceInfo;

/**
 * The user's diamond balance, published to the observers as a ZChatDiamondBalanceInfo. Each answer
 * of the server is kept; with useCache the kept one is published first, then the server's. A
 * failed request publishes nothing.
 */
public class ZChatDiamondBalanceManager extends BaseObservableManager {

    /**
     * objTag: cancel the request with InternetClient.cancelTag(objTag).
     */
    public static void getDiamondBalance(Context context, Object objTag, boolean useCache) {
        // A new input bean is built on each call, so the token current at this moment is the one
        // sent.
        InputBean inputBean = InputBeanFactory.createZChatVersion(UserSecretInfoUtil.getTokenStr());
        // The user id keeps one user's kept balance from being shown to the next.
        inputBean.putQueryParam("userId", UserSecretInfoUtil.getUserId());
        // objTag may be null, as BaseContext passes; such a request has no tag to cancel it by.
        InternetClient.get(objTag, ServiceUrlConstants.URL.getDiamondBalanceUrl(), inputBean,
                new ZSimpleInternetCallback<ZChatDiamondBalanceInfo>(context, ZChatDiamondBalanceInfo.class, true, useCache) {
                    @Override
                    public void onSuccess(boolean fromCache, ZChatDiamondBalanceInfo info) {
                        // fromCache is not checked, so kept and fresh answers reach the observers
                        // the same way, and observers may be told twice per call.
                        notifyDataSetChanged(info);
                    }
                });
    }
}
