/*
 * Fetches the chat server's diamond data: the product list, the bills of the last 30 days and the
 * recharge orders. Every request starts from a fresh input bean that carries the current token.
 * Answers come back through ModelCallback, which drops the fromCache flag. So a listener cannot
 * tell a kept answer from a fresh one, and with needCache it may get onSuccess twice.
 * BaseContext.context must be set before getDiamondProductList runs, since that call takes its
 * context from there.
 */
package com.lantavo.zchat.model;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.entity.DiamandBillInfo;
import com.lantavo.zchat.entity.ZChatDiamondRechargeInfo;
import com.lantavo.zchat.entity.ZChatRechargeRecordInfo;
import com.lantavo.zchat.presenter.BaseContext;

/**
 * Diamonds on the chat server: the products on sale, the user's bills of the last 30 days and
 * the user's recharge orders. With needCache the answer kept from the last time is handed over
 * first, then the server's.
 */
public class DiamondModel {

    public interface DiamondProductListListener extends BaseCallBackListener<ZChatDiamondRechargeInfo> {
    }

    public interface DiamandBillIn30DaysListener extends BaseCallBackListener<DiamandBillInfo> {
    }

    public interface RechargeRecordListener extends BaseCallBackListener<ZChatRechargeRecordInfo> {
    }

    /**
     * Built anew for each request, so one request's query parameters never carry into another and
     * a renewed token is picked up.
     */
    private static InputBean inputBean() {
        return InputBeanFactory.createZChatVersion(UserSecretInfoUtil.getTokenStr());
    }

    public static void getDiamondProductList(boolean needCache, DiamondProductListListener listener) {
        // Every answer is saved; needCache decides whether the kept one is handed over first.
        InternetClient.get(ServiceUrlConstants.URL.getDiamondProductListUrl(), inputBean(),
                new ModelCallback<ZChatDiamondRechargeInfo>(BaseContext.context, ZChatDiamondRechargeInfo.class, true, needCache, listener));
    }

    /**
     * The bills are for the userId the caller passes, which need not be the logged-in user.
     */
    public static void getDiamandBillIn30Days(boolean needCache, Context context, String userId, DiamandBillIn30DaysListener listener) {
        InputBean inputBean = inputBean();
        inputBean.putQueryParam("userId", userId);
        InternetClient.get(ServiceUrlConstants.URL.getDiamondBillUrl(), inputBean,
                new ModelCallback<DiamandBillInfo>(context, DiamandBillInfo.class, true, needCache, listener));
    }

    public static void getRechargeRecords(Context context, RechargeRecordListener listener) {
        InputBean inputBean = inputBean();
        inputBean.putQueryParam("userId", UserSecretInfoUtil.getUserId());
        // Neither saved nor read from the cache, so the orders always come fresh from the server,
        // once per call.
        InternetClient.get(ServiceUrlConstants.URL.getRechargeRecordUrl(), inputBean,
                new ModelCallback<ZChatRechargeRecordInfo>(context, ZChatRechargeRecordInfo.class, false, false, listener));
    }
}
