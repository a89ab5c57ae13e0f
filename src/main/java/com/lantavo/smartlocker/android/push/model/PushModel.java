/*
 * Requests the current user's push messages from the server and hands the result to a
 * caller-supplied listener. getPushMessage fills an InputBean with user and device query
 * parameters plus token and version headers, then posts it through InternetClient. The
 * InternetListener passes the parsed PushMessageInfo straight to onSuccess. All four exception
 * callbacks collapse into the single no-argument onFailure, so callers learn only that the request
 * failed, not why.
 */
package com.lantavo.smartlocker.android.push.model;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.user.ActivitiesActivity;
import com.lantavo.smartlocker.android.push.bean.PushInfo;
import com.lantavo.smartlocker.android.push.bean.PushMessageInfo;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;

public class PushModel {
    public static void getPushMessage(final PushModelListener listener){
        InputBean inputBean = new InputBean();
        inputBean.putQueryParam("userId", UserSecretInfoUtil.getUserId());
        inputBean.putQueryParam("deviceModel", DeviceInfo.getModel());
        inputBean.putQueryParam("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));

        // The token is read from the stored access token each time getPushMessage runs, so the
        // request carries whatever token is saved at that moment.
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());

        InternetListener internetListener = new InternetListener<PushMessageInfo>() {
            @Override
            public void onSuccess(PushMessageInfo pushMessageInfo) {
                listener.onSuccess(pushMessageInfo);
            }

            @Override
            public void onConnectionException(ConnectionException t) {
                listener.onFailure();
            }

            @Override
            public void onClientException(ClientException t) {
                listener.onFailure();
            }

            @Override
            public void onServerException(ServerException t) {
                listener.onFailure();
            }

            @Override
            public void onOtherException(OtherException t) {
                listener.onFailure();
            }
        };

        // The response is parsed into PushMessageInfo.class, which must match the listener's type
        // parameter for onSuccess to receive it.
        InternetClient.post(ServiceUrlConstants.URL.getPushMessageUrl(), inputBean, PushMessageInfo.class, internetListener);
    }

    /**
     * onSuccess receives the parsed response; onFailure carries no cause because every exception
     * is dropped in the listener above.
     */
    public interface PushModelListener {
        void onSuccess(PushMessageInfo info);
        void onFailure();
    }

    private static void falseData(PushModelListener listener){
        PushInfo pushInfo2 = new PushInfo();
        pushInfo2.setTitle("测试启动app");
        pushInfo2.setContent("请您假装没看见");
        pushInfo2.setType("App");
        pushInfo2.setUrl("http://webview.example/active/getfinishpersionmessage?activityId=1009");
        pushInfo2.setClassName(ActivitiesActivity.class.getName());
    }
}
