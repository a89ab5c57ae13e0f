package com.lantavo.smartlocker.android.manager.interval;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.model.app.AppStoreModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;

/**
 * Reports to the app store what the user did with an app, for the store's download records and
 * rewards; the store screens send status "5" when the user opens an app's page.
 */
public class ZcgAppStoreManager {

    public static void postDownloadState(String appid, String status) {
        InputBean inputBean = InputBeanFactory.createAppStoreInputBean(UserSecretInfoUtil.getTokenStr());
        inputBean.putQueryParam(AppStoreModel.REQUEST_PARA_APP_ID, appid);
        inputBean.putQueryParam(AppStoreModel.REQUEST_PARA_STATUS, status);
        InternetClient.post(ServiceUrlConstants.URL.postDownloadState(), inputBean,
                new ZSimpleInternetCallback<StatusInfo>(BaseApplication.getContext(), StatusInfo.class, false, false));
    }
}
