/*
 * pay builds a request carrying the user's token and gets the order's WeChat prepay data from the
 * server through InternetClient. It then passes the fields to WeixinUtils.requestWeixinPay; a
 * missing answer or a failed request becomes a toast instead.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.wxResponse.PreOrderInfo;
import com.lantavo.smartlocker.android.entity.wxResponse.PrepayResp;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;

/**
 * Mall helpers.
 */
public class MallUtils {

    /**
     * Pays an unpaid order by WeChat: asks the server for the order's prepay and hands it to
     * WeChat as a mall payment, whose result WXPayEntryActivity broadcasts.
     */
    public static void pay(String orderId) {
        InputBean inputBean = InputBeanFactory.createDuoBaoVersion(UserSecretInfoUtil.getTokenStr());
        // The order to pay goes to the server as the query parameter orderId.
        inputBean.putQueryParam("orderId", orderId);
        InternetClient.get(ServiceUrlConstants.URL.getWeixinOrderUrl(), inputBean,
                new ZSimpleInternetCallback<PrepayResp>(BaseApplication.getContext(), PrepayResp.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, PrepayResp resp) {
                        // A missing response and a response without prepayinfo are treated alike:
                        // a toast and no payment.
                        PreOrderInfo info = resp == null ? null : resp.getPrepayinfo();
                        if (info == null) {
                            Misc.alert("支付信息获取失败");
                            return;
                        }
                        // The six fields go to WeChat exactly as the server returned them, sign
                        // included, and the transaction tag marks this request as a mall payment.
                        WeixinUtils.requestWeixinPay(WeixinUtils.MALL_WX_PAY_TRANSACTION, info.getAppid(),
                                info.getPartnerid(), info.getPrepayid(), info.getNoncestr(),
                                info.getTimestamp(), info.getSign());
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        // The failure's own description is what the user sees.
                        Misc.alert(e.getDesc());
                    }
                }.get());
    }
}
