/*
 * Connects the user to the Rong IM service. The IM token is asked of the app's server only when
 * none is kept. An answer with a token is stored through UserSecretInfoUtil and used to connect,
 * and later calls connect with the stored token without a request.
 */
package com.lantavo.zchat.model;

import android.text.TextUtils;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.presenter.BaseContext;
import com.lantavo.zchat.rong.RongManager;

/**
 * The user's IM (Rong) session: the IM token comes from the app's server and is kept
 * (UserSecretInfoUtil) until the IM service refuses it or the user logs out.
 */
public class ZChatRongyunModel {

    /**
     * The answer of the IM token request.
     */
    public static class RongyunTokenInfo extends StatusInfo {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Connects the logged-in user to the IM service, unless connected already: with the kept IM
     * token, else with one asked of the server.
     */
    public static void getRongyunTokenAndConnectTmp() {
        // Nothing is done when a connection is already up, and no IM token can be asked for
        // without the user's own token.
        if (RongManager.isConnected() || !UserSecretInfoUtil.tokenIsAvailable()) {
            return;
        }
        String kept = UserSecretInfoUtil.getRongyunToken();
        // The kept token is tried without asking the server again.
        if (!TextUtils.isEmpty(kept)) {
            RongManager.connect(kept);
            return;
        }
        // Built with createDefaultInputBean, unlike the chat requests, which use
        // createZChatVersion; no cache is saved or read.
        InternetClient.get(ServiceUrlConstants.URL.getRongyunTokenUrl(),
                InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr()),
                new ZSimpleInternetCallback<RongyunTokenInfo>(BaseContext.context, RongyunTokenInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, RongyunTokenInfo info) {
                        // An answer without a token stores nothing and connects nothing. A failed
                        // request is not handled here either, so the user stays unconnected until
                        // the next call.
                        if (!TextUtils.isEmpty(info.getToken())) {
                            // Stored before connecting, so the next call takes the kept-token
                            // branch.
                            UserSecretInfoUtil.setRongyunToken(info.getToken());
                            RongManager.connect(info.getToken());
                        }
                    }
                });
    }

    /**
     * Signs the user out of the IM service (on logout; any thread).
     */
    public static void rongyunLogout() {
        RongManager.disconnect();
    }
}
