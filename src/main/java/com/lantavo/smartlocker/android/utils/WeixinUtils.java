/*
 * Builds WeChat SDK PayReq objects from server prepay data and sends them through the
 * application's shared IWXAPI, recording in the static transaction field which kind of purchase
 * the request was for. Each overload fills the same fields with the fixed package value
 * Sign=WXPay; they differ only in where the values and the transaction tag come from. The
 * remaining helpers ask the same API whether the client is installed and new enough to pay.
 */
package com.lantavo.smartlocker.android.utils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.lantavo.smartlocker.android.entity.wxResponse.PrepayResp;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.zchat.entity.ZChatWXinPrePay;

public class WeixinUtils {

    /**
     * 用来标记支付商品的类型。
     */
    public static final String MALL_WX_PAY_TRANSACTION = "MALL_WX_PAY_TRANSACTION";
    public static final String ONE_YUAN_WX_PAY_TRANSACTION = "ONE_YUAN_WX_PAY_TRANSACTION";
    public static final String ZCHAT_WX_PAY_TRANSACTION = "ZCHAT_WX_PAY_TRANSACTION";
    /**
     * Holds the tag of the last request sent and is overwritten by every requestWeixinPay call; it
     * is a plain static field shared by all callers.
     */
    public static String transaction;

    /**
     * 发送微信支付请求
     */
    public static void requestWeixinPay(PrepayResp info) {
        PayReq req = new PayReq();
        // Every value is read through info.getPrepayinfo(), and the tag is always the one-yuan
        // tag, whatever was bought.
        req.appId = info.getPrepayinfo().getAppid();
        req.partnerId = info.getPrepayinfo().getPartnerid();
        req.prepayId = info.getPrepayinfo().getPrepayid();
        req.nonceStr = info.getPrepayinfo().getNoncestr();
        req.timeStamp = info.getPrepayinfo().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = info.getPrepayinfo().getSign();
        req.transaction = ONE_YUAN_WX_PAY_TRANSACTION;
        transaction = ONE_YUAN_WX_PAY_TRANSACTION;
        BaseApplication.iwxapi.sendReq(req);
    }

    public static void requestWeixinPay(ZChatWXinPrePay zChatWXinPrePay) {
        requestWeixinPay(zChatWXinPrePay, ZCHAT_WX_PAY_TRANSACTION);
    }

    /**
     * 发送微信支付请求
     */
    public static void requestWeixinPay(ZChatWXinPrePay zChatWXinPrePay, String transaction) {
        PayReq req = new PayReq();
        req.appId = zChatWXinPrePay.getAppid();
        req.partnerId = zChatWXinPrePay.getPartnerid();
        req.prepayId = zChatWXinPrePay.getPrepayid();
        req.nonceStr = zChatWXinPrePay.getNoncestr();
        req.timeStamp = zChatWXinPrePay.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = zChatWXinPrePay.getSign();
        req.transaction = transaction;
        // The class field must be qualified because the parameter of the same name shadows it.
        WeixinUtils.transaction = transaction;
        BaseApplication.iwxapi.sendReq(req);
    }

    public static void requestWeixinPay(String transaction, String appId,
                                        String partnerId, String prepayId,
                                        String nonceStr, String timeStamp,
                                        String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        req.transaction = transaction;
        WeixinUtils.transaction = transaction;
        BaseApplication.iwxapi.sendReq(req);
    }

    /**
     * 微信客户端支持的API版本是否支持支付
     */
    public static boolean allowPay() {
        // Compares the client's reported API level with a fixed minimum.
        return BaseApplication.iwxapi.getWXAppSupportAPI() >= 0x22000001;
    }

    public static boolean isInstallWeixin() {
        return BaseApplication.iwxapi.isWXAppInstalled();
    }
}
