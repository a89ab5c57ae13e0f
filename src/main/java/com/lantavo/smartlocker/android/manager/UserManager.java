/*
 * Refreshes the signed-in user's profile from the server, but only when a usable access token
 * exists. On success with a user present, it stores the invitation code, starts the
 * ZChatRongyunModel connect call and broadcasts the UserInfo to BaseObservableManager observers.
 * Failure and token errors also start the connect call but broadcast nothing.
 */
package com.lantavo.smartlocker.android.manager;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.model.UserModel;
import com.lantavo.zchat.model.ZChatRongyunModel;

public class UserManager extends BaseObservableManager {

    public static void getUser(BaseActivity activity) {
        //取出token
        final Token token = UserSecretInfoUtil.readAccessToken();
        //如果token有效
        if (UserSecretInfoUtil.tokenIsAvailable()) {
            UserModel.getUser(activity, token.getToken(), new UserModel.UserModelGetUserListener() {
                @Override
                public void onSucceed(UserInfo userInfo) {
                    // A null response or a missing user skips everything, including the connect
                    // call that both failure paths still make.
                    if (userInfo != null && userInfo.getUser() != null) {
                        UserSecretInfoUtil.setInvitationCode(userInfo.getUser().getInvitatecode());
                        // 获取融云的token
                        ZChatRongyunModel.getRongyunTokenAndConnectTmp();
                        BaseObservableManager.notifyDataSetChanged(userInfo);
                    }
                }

                @Override
                public void onFailure(ResponseException re) {
                    ZChatRongyunModel.getRongyunTokenAndConnectTmp();
                }

                @Override
                public void onTokenError() {
                    ZChatRongyunModel.getRongyunTokenAndConnectTmp();
                }
            });
        }
    }
}
