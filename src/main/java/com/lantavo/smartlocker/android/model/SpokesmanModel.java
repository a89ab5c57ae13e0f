/*
 * Fetches the spokesman program's data from the server, with one static call per screen and the
 * token read at call time. The right check builds the default input and goes through a listener
 * adapter with an explicit result class. The other requests start from the mall's input and pass
 * the caller's callback straight to InternetClient, which parses the answer into that callback's
 * type. Nothing is kept between calls.
 */
package com.lantavo.smartlocker.android.model;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanCommodityInfo;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanExceptedReturnInfo;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanInfo;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanInvitedInfo;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanRightInfo;
import com.lantavo.user.UserSecretInfoUtil;

/**
 * The spokesman (cash-back) program: the right to it, the user's report, the products to promote,
 * the cash back not yet settled and the friends invited.
 */
public class SpokesmanModel {

    /**
     * Unlike the calls below, this one uses the default input rather than the mall's, and it names
     * the result class itself.
     */
    public static void spokesmanRight(BaseWithCacheCallBackListener<SpokesmanRightInfo> listener) {
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getSpokesmanRight(), inputBean, SpokesmanRightInfo.class,
                new InternetListenerAdapter<SpokesmanRightInfo>(listener));
    }

    public static void spokesmanInfo(ZSimpleInternetCallback<SpokesmanInfo> callback) {
        InternetClient.get(ServiceUrlConstants.URL.getSpokesmanInfo(), mallInputBean(), callback);
    }

    public static void spokesmanCommodity(ZSimpleInternetCallback<SpokesmanCommodityInfo> callback) {
        InternetClient.get(ServiceUrlConstants.URL.getSpokesmanCommodity(), mallInputBean(), callback);
    }

    /**
     * The page is only an extra query parameter on the mall input, and nothing here checks its
     * range, so the server decides what page 0 or a page past the end returns.
     */
    public static void spokesmanCommodityInEarnMoneyPage(int page, ZSimpleInternetCallback<SpokesmanCommodityInfo> callback) {
        InputBean inputBean = mallInputBean();
        inputBean.putQueryParam("page", page);
        InternetClient.get(ServiceUrlConstants.URL.getSpokesmanCommodityListInEarnmoneyPage(), inputBean, callback);
    }

    public static void spokesmanExceptedReturn(ZSimpleInternetCallback<SpokesmanExceptedReturnInfo> callback) {
        InternetClient.get(ServiceUrlConstants.URL.getSpokesmanExceptedReturn(), mallInputBean(), callback);
    }

    public static void spokesmanInvited(ZSimpleInternetCallback<SpokesmanInvitedInfo> callback) {
        InternetClient.get(ServiceUrlConstants.URL.getSpokesmanInvited(), mallInputBean(), callback);
    }

    /**
     * A new input is built on each call, so a parameter put on one request, such as page, never
     * reaches another.
     */
    private static InputBean mallInputBean() {
        return InputBeanFactory.createNewMarketInputBean(UserSecretInfoUtil.getTokenStr());
    }
}
