/*
 * Requests the TV app's info: a CreateInputBeanHelper supplies the default headers, and the
 * listener is wrapped in InternetListenerAdapter. The response is parsed as TVAppInfo.
 */
package com.lantavo.smartlocker.android.model.app;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.App.TVAppInfo;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.model.bean.CreateInputBeanHelper;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

public class TVDownloadModel {

    public void getTVAppInfo(BaseCallBackListener<TVAppInfo> listener) {
        InternetListenerAdapter<TVAppInfo> adapter = new InternetListenerAdapter<TVAppInfo>(listener);
        CreateInputBeanHelper createInputBeanHelper = new CreateInputBeanHelper(BaseApplication.getContext());
        InputBean inputBean = createInputBeanHelper.create();
        InternetClient.get(ServiceUrlConstants.URL.getTvAppInfoUrl(), inputBean, TVAppInfo.class, adapter);
    }

    /**
     * Sends a fixed TVAppInfo straight to the listener's onSuccess without making any network
     * request.
     */
    private void faseData(BaseCallBackListener<TVAppInfo> listener) {
        TVAppInfo tvAppInfo = new TVAppInfo();
        TVAppInfo.TVApp tvApp = tvAppInfo.new TVApp();
        tvApp.setUrl("http://static.example/apk/tv/0.9/1/WangWangTV1.0_web.apk");
        tvApp.setAppId("APPID_PLACEHOLDER");
        tvAppInfo.setResult(tvApp);
        listener.onSuccess(tvAppInfo);
    }
}
