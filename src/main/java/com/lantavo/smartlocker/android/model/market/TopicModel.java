/*
 * Fetches the topic list with GET, using headers built by CreateNewMarketInputBeanHelper plus a
 * JSON Content-Type header, and passes the reply to the caller's callback.
 */
package com.lantavo.smartlocker.android.model.market;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.market.TopicListInfo;
import com.lantavo.smartlocker.android.model.bean.CreateInputBeanHelper;
import com.lantavo.smartlocker.android.model.bean.CreateNewMarketInputBeanHelper;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

public class TopicModel {

    public static void getTopics(ZSimpleInternetCallback<TopicListInfo> callback) {

        // The helper is built with the application context, so this call needs no Context from its
        // caller.
        CreateInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        InputBean inputBean = createMarketInputBeanHelper.create();
        // The Content-Type header is added after the helper has built its headers.
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");

        // callback.get() supplies the network listener that InternetClient calls with the parsed
        // TopicListInfo.
        InternetClient.get(ServiceUrlConstants.URL.getTopic(), inputBean, callback.get());
    }
}
