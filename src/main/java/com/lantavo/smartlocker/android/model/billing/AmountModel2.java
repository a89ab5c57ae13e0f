/*
 * Fetches the invitation award amount for the signed-in user with a GET request and reports back
 * through a two-method listener. The client's four failure callbacks all become one onFailure, so
 * callers learn only whether the call succeeded, never why it failed.
 */
package com.lantavo.smartlocker.android.model.billing;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.entity.InvitationAwardInfo;
import com.lantavo.user.UserSecretInfoUtil;

public class AmountModel2 {

    /**
     * Callback for the caller. onSuccess receives the parsed award info as the client delivers it,
     * and onFailure carries no cause.
     */
    public interface AmountModel2Listener {

        void onSuccess(InvitationAwardInfo amountInfo);

        void onFailure();
    }

    public static void getInvitationAwardAmount(final AmountModel2Listener modelListener) {
        // Every exception kind maps to the same onFailure, and the exception object is dropped.
        InternetListener<InvitationAwardInfo> listener = new InternetListener<InvitationAwardInfo>() {

            @Override
            public void onSuccess(InvitationAwardInfo t) {
                modelListener.onSuccess(t);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                modelListener.onFailure();
            }

            @Override
            public void onClientException(ClientException e) {
                modelListener.onFailure();
            }

            @Override
            public void onServerException(ServerException e) {
                modelListener.onFailure();
            }

            @Override
            public void onOtherException(OtherException e) {
                modelListener.onFailure();
            }
        };
        InputBean inputBean = new InputBean();
        // The version header comes from the billing version in the URL constants. The token is
        // read from stored credentials at call time, so a token that changes later is used on the
        // next call.
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getBILL_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(ServiceUrlConstants.URL.getInvitationAwardAmount(), inputBean, InvitationAwardInfo.class, listener);
    }

}
