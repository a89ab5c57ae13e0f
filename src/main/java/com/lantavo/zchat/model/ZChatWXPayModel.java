/*
 * Asks the chat server for the pay channels and for diamond orders. Each order starts from
 * order(), which puts the product id and count on a fresh input bean that carries the token.
 * WeChat adds the payer's user id, LianLian Pay adds the payer's identity and card, and Alipay
 * adds nothing more. Orders go as POST with no cache, so each call makes one new order and gets
 * exactly one answer. The channel list is a GET whose answer is saved and, with needCache, read
 * back first. All requests take BaseContext.context.
 */
package com.lantavo.zchat.model;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.entity.ZChatAliPayInfo;
import com.lantavo.zchat.entity.ZChatLianLianPayInfo;
import com.lantavo.zchat.entity.ZChatPayChannelInfo;
import com.lantavo.zchat.entity.ZChatWXinPrePayInfo;
import com.lantavo.zchat.presenter.BaseContext;

/**
 * Paying for diamonds: the pay channels the server offers, and a diamond order asked of the server
 * for WeChat, Alipay or LianLian Pay; each order comes back signed for its pay SDK. Orders are
 * never taken from the cache.
 */
public class ZChatWXPayModel {

    public interface ZChatPayChannelsListener extends BaseCallBackListener<ZChatPayChannelInfo> {
    }

    public interface ZChatWXinPrePayListener extends BaseCallBackListener<ZChatWXinPrePayInfo> {
    }

    public interface ZChatAliPayListener extends BaseCallBackListener<ZChatAliPayInfo> {
    }

    public interface ZChatLianlianPayListener extends BaseCallBackListener<ZChatLianLianPayInfo> {
    }

    /**
     * count is the number of the product bought, so commodityId "a" with count 3 asks for three of
     * it.
     */
    private static InputBean order(String commodityId, int count) {
        InputBean inputBean = InputBeanFactory.createZChatVersion(UserSecretInfoUtil.getTokenStr());
        inputBean.putQueryParam("commodityId", commodityId);
        inputBean.putQueryParam("count", count);
        return inputBean;
    }

    /**
     * Each answer is saved; with needCache the kept list comes first and may show channels the
     * server has since turned off, until the fresh answer follows.
     */
    public static void payChannels(boolean needCache, ZChatPayChannelsListener listener) {
        InternetClient.get(ServiceUrlConstants.URL.getZChatPayChannelsUrl(),
                InputBeanFactory.createZChatVersion(UserSecretInfoUtil.getTokenStr()),
                new ModelCallback<ZChatPayChannelInfo>(BaseContext.context, ZChatPayChannelInfo.class, true, needCache, listener));
    }

    /**
     * A WeChat prepay order for count of the product, paid by userId.
     */
    public static void getWeiXinPrePay(String userId, String commodityId, int count, ZChatWXinPrePayListener listener) {
        InputBean inputBean = order(commodityId, count);
        inputBean.putQueryParam("userId", userId);
        // POST with no cache, so every call asks the server for a new order.
        InternetClient.post(ServiceUrlConstants.URL.getZChatWXPrepayUrl(), inputBean,
                new ModelCallback<ZChatWXinPrePayInfo>(BaseContext.context, ZChatWXinPrePayInfo.class, false, false, listener));
    }

    public static void aliPay(String commodityId, int count, ZChatAliPayListener listener) {
        InternetClient.post(ServiceUrlConstants.URL.getZChatAliPayUrl(), order(commodityId, count),
                new ModelCallback<ZChatAliPayInfo>(BaseContext.context, ZChatAliPayInfo.class, false, false, listener));
    }

    /**
     * idNo, acctName and cardNo: the payer's ID number, name and bank card, when known.
     */
    public static void lianlianPay(String commodityId, int count, String idNo, String acctName, String cardNo,
                                   ZChatLianlianPayListener listener) {
        InputBean inputBean = order(commodityId, count);
        // All three are added even when the caller passes none of them.
        inputBean.putQueryParam("idNo", idNo);
        inputBean.putQueryParam("acctName", acctName);
        inputBean.putQueryParam("cardNo", cardNo);
        InternetClient.post(ServiceUrlConstants.URL.getZChatLianlianPayUrl(), inputBean,
                new ModelCallback<ZChatLianLianPayInfo>(BaseContext.context, ZChatLianLianPayInfo.class, false, false, listener));
    }
}
