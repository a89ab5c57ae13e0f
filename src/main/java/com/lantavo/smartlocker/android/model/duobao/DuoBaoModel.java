/*
 * Static request builders for the 夺宝 service. Each method makes an InputBean with
 * InputBeanFactory.createDuoBaoVersion and the current token string, adds its own query
 * parameters, and posts to its own URL from ServiceUrlConstants.URL. No state is kept between
 * calls. The caller's tag goes to InternetClient.post, and the parsed result reaches the caller
 * only through the ZSimpleInternetCallback it passed in, via that callback's get() adapter.
 */
package com.lantavo.smartlocker.android.model.duobao;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoodsInfo;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoNumInfo;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoUserInfo;
import com.lantavo.user.UserSecretInfoUtil;

/**
 * 夺宝数据源
 *
 */
public class DuoBaoModel {

    /**
     * 获取夺宝的信息
     *
     * @param type     夺宝类型
     * @param index    请求第几页
     * @param size     请求条数
     * @param listener 回调
     */
    public static void getDuoBaoInfoList(Object tag, int type, int index, int size, ZSimpleInternetCallback<DuoBaoGoodsInfo> listener) {
        // The token is read when the method is called, so each request carries whatever
        // getTokenStr returns at that moment, not a value captured earlier.
        InputBean inputBean = InputBeanFactory.createDuoBaoVersion(UserSecretInfoUtil.getTokenStr());
        inputBean.putQueryParam("type", type);
        inputBean.putQueryParam("index", index);
        inputBean.putQueryParam("size", size);
        InternetClient.post(tag, ServiceUrlConstants.URL.getDuoBaoInfoListUrl(), inputBean, listener.<DuoBaoGoodsInfo>get());
    }

    /**
     * 获取夺宝记录的信息
     *
     * @param lastorderno 最后一游戏记录最后的订单号
     * @param lastserialno 最后一游戏记录最后的序列号
     * @param listener
     */
    public static void getUserDuoBaoRecordsInfoList(Object tag, int type, String lastorderno, String lastserialno, int size, ZSimpleInternetCallback<DuoBaoUserInfo> listener) {
        // Paging here does not use a page index: the caller passes the order number and serial
        // number of the last record it already holds, plus how many more records to return.
        InputBean inputBean = InputBeanFactory.createDuoBaoVersion(UserSecretInfoUtil.getTokenStr());
        inputBean.putQueryParam("type", type);
        inputBean.putQueryParam("lastorderno", lastorderno);
        inputBean.putQueryParam("lastserialno", lastserialno);
        inputBean.putQueryParam("size", size);
        InternetClient.post(tag, ServiceUrlConstants.URL.getUserDuoBaoRecordsInfoListUrl(), inputBean, listener.<DuoBaoUserInfo>get());
    }

    /**
     * 夺宝号码等信息查询接口
     *
     * @param orderid
     * @param serialno
     * @param listener
     */
    public static void getDuoBaoNum(Object tag, String orderid, String serialno, ZSimpleInternetCallback<DuoBaoNumInfo> listener) {
        InputBean inputBean = InputBeanFactory.createDuoBaoVersion(UserSecretInfoUtil.getTokenStr());
        // The parameter order differs from the method signature, but both values go in as named
        // query parameters, so only the names matter.
        inputBean.putQueryParam("serialno", serialno);
        inputBean.putQueryParam("orderid", orderid);
        InternetClient.post(tag, ServiceUrlConstants.URL.getDuoBaoNumUrl(), inputBean, listener.<DuoBaoNumInfo>get());
    }

}
