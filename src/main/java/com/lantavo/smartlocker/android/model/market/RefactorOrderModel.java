/*
 * Requests the market order list with POST, using the stored access token and a fixed
 * Accept-Version header, and passes the reply to the caller's ZSimpleInternetCallback.
 */
package com.lantavo.smartlocker.android.model.market;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.market.RefactorOrderInfo;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;

public class RefactorOrderModel {

    /**
     * 商品订单列表
     * @param context
     * @param listener
     */
    public static void getOrderList(Context context, ZSimpleInternetCallback<RefactorOrderInfo> listener) {
        // The token comes from stored user credentials, and readAccessToken's result is
        // dereferenced directly.
        Token tokenBean = UserSecretInfoUtil.readAccessToken();
        String token = tokenBean.getToken();

        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version","com.lantavo.mall+json;1.0");
        inputBean.addHeader("Token",token);

        // listener.get() supplies the network listener that InternetClient calls with the parsed
        // reply.
        InternetClient.post(ServiceUrlConstants.URL.getOrderListUrl(),inputBean,listener.get());
    }
}
