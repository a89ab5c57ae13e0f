/*
 * Static request helpers for the commission feature: each one attaches the stored access token to
 * an InputBean and hands it to InternetClient together with the listener from the supplied
 * callback's get(). Results come back only through that callback; the methods return nothing.
 * Read-only queries use GET. Sending SMS invites and checking contacts use POST with a JSON body
 * and an explicit Content-Type header.
 */
package com.lantavo.smartlocker.android.model.youzhuan;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.youzhuan.ContactsRegisterInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.ContactsRegisterParam;
import com.lantavo.smartlocker.android.entity.youzhuan.PKInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSmsInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSmsParams;
import com.lantavo.smartlocker.android.entity.youzhuan.SubordinateInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.YouZhuanInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanBillInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanTopInfo;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.json.JsonUtils;

import java.io.IOException;

/**
 * 佣赚model
 */
public class YouZhuanModel {
    private static final String TAG = "YouZhuanModel";

    /**
     * 返回佣赚主页信息
     *
     * @param callback
     */
    public static void youzhuanHome(ZSimpleInternetCallback<YouZhuanInfo> callback) {
        // The token is read again on every call, so each request carries whatever token is
        // currently stored.
        InputBean inputBean = InputBeanFactory.createYouzhuanVersion(UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(ServiceUrlConstants.URL.getYouzhuanHome(), inputBean, callback.get());
    }

    /**
     * 获取下级
     *
     * @param callback
     */
    public static void getSubordinates(ZSimpleInternetCallback<SubordinateInfo> callback) {
        // Same request shape as the home query; only the endpoint differs.
        String token = UserSecretInfoUtil.readAccessToken().getToken();
        InputBean inputBean = InputBeanFactory.createYouzhuanVersion(token );
        InternetClient.get(ServiceUrlConstants.URL.getYouzhuanSubordinates(), inputBean, callback.get());
    }

    /**
     * 返回top信息
     *
     * @param callback
     */
    public static void youzhuanTop(ZSimpleInternetCallback<ZhuanTopInfo> callback) {
        InputBean inputBean = InputBeanFactory.createYouzhuanVersion(UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(ServiceUrlConstants.URL.getYouzhuanTop(), inputBean, callback.get());
    }

    /**
     * 获取PK数据
     *
     * @param itsUserId
     * @param callback
     */
    public static void pk(String itsUserId, ZSimpleInternetCallback<PKInfo> callback) {
        InputBean inputBean = InputBeanFactory.createYouzhuanVersion(UserSecretInfoUtil.readAccessToken().getToken());
        // The other user's id is appended as a path segment, e.g. a PK base URL plus "/" plus "42"
        // targets user 42.
        InternetClient.get(ServiceUrlConstants.URL.getYouzhuanPK() + "/" + itsUserId, inputBean, callback.get());
    }

    /**
     * 获取账单数据
     *
     * @param status 为3时查询佣赚账单，其他值查询全部账单
     * @param callback
     */
    public static void youzhuanBill(int status, ZSimpleInternetCallback<ZhuanBillInfo> callback) {
        // Unlike the other GET helpers, this one builds its bean with the ZChat version factory.
        InputBean inputBean = InputBeanFactory.createZChatVersion(UserSecretInfoUtil.readAccessToken().getToken());
        // The endpoint is chosen by status: 3 selects the commission bill URL, while 0, 1 or any
        // other value selects the total bill URL.
        InternetClient.get(status == 3 ? ServiceUrlConstants.URL.getYouzhuanBill() : ServiceUrlConstants.URL.getTotalBill(), inputBean, callback.get());
    }

    /**
     * 通过手机发送邀请短信
     */
    public static void sendSmsNotice(SendSmsParams param, ZSimpleInternetCallback<SendSmsInfo> internetCallback) {
        // With a null param, or a null or empty mobile number list, no request is made and the
        // callback is never invoked.
        if (param == null || ArrayUtil.isNullOrEmpty(param.getMobileNoList())) {
            return;
        }
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.readAccessToken().getToken());
        // The header is added before the body because the server receives the params as JSON.
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");
        try {
            inputBean.setBodyContent(JsonUtils.generate(param));
        } catch (IOException e) {
            e.printStackTrace();
        }
        InternetClient.post(ServiceUrlConstants.URL.getSendSmsNotice(), inputBean, internetCallback.get());
    }

    /**
     * 查询手机通讯录里面是否有手机或者座机注册了
     *
     * @param param
     * @param internetCallback
     */
    public static void queryMobileContactsRegisterInfo(ContactsRegisterParam param, ZSimpleInternetCallback<ContactsRegisterInfo> internetCallback) {
        // param must be non-null, since toJSONStr is called on it without a check.
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.readAccessToken().getToken());
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");
        String paramJSON = param.toJSONStr();
        // The full JSON body is written to the debug log before it is sent.
        Logger.d(TAG, "queryMobileContactsRegisterInfo=" + paramJSON);
        inputBean.setBodyContent(paramJSON);
        InternetClient.post(ServiceUrlConstants.URL.getContactsRegister(), inputBean, internetCallback.get());
    }
}
