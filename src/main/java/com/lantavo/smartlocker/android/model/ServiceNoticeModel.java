/*
 * Asks the server for the current service-interruption notice, with the user's token, and sends it
 * to a listener through an adapter that drops empty answers.
 */
package com.lantavo.smartlocker.android.model;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.ServiceHandNoticeInfo;
import com.lantavo.user.UserSecretInfoUtil;

/**
 * The notice of a service interruption, shown over the main screen while the server has one.
 */
public class ServiceNoticeModel {

    /**
     * onSuccess comes only when there is a notice; an answer without one is not passed on.
     */
    public void getServiceHandNotice(BaseCallBackListener<ServiceHandNoticeInfo> listener) {
        // The token is read at each call, so the request carries whatever token is stored at that
        // moment.
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getServiceHandNoticeUrl(), inputBean, ServiceHandNoticeInfo.class,
                new InternetListenerAdapter<ServiceHandNoticeInfo>(listener) {
                    @Override
                    public void onSuccess(ServiceHandNoticeInfo info) {
                        // An answer without a result ends here: the listener gets no call at all,
                        // not even a failure.
                        if (info != null && info.result != null) {
                            super.onSuccess(info);
                        }
                    }
                });
    }
}
