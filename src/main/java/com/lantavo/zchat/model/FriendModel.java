/*
 * Looks up chat users' nicknames and avatars, one user at a time. getUserInfo asks the server.
 * When the answer holds a user, it writes the whole answer as JSON into a private preferences file
 * under the user id, before the listener hears of it. getUserInfoFromCache reads that JSON back
 * without a request. This request skips the network layer's own cache, so this file is the only
 * store of a user's info.
 */
package com.lantavo.zchat.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.save.android.SharedPreferencesUtil;
import com.lantavo.zchat.entity.ZChatUserInfo;

/**
 * Chat users' info (nickname, avatar) from the chat server. Each user's last answer is kept on the
 * device, so that it can be shown at once the next time.
 */
public class FriendModel {

    /**
     * The preferences file that holds the answers, one entry per user id.
     */
    private static final String PREFERENCES_NAME = "zchat_friend_info";

    /**
     * The kept info of userId; never null (an empty ZChatUserInfo when none is kept).
     */
    public static ZChatUserInfo getUserInfoFromCache(Context context, String userId) {
        // String.valueOf turns a null userId into the key "null", so a null id reads one entry
        // instead of throwing.
        String json = SharedPreferencesUtil.getSharedPreferences(context, PREFERENCES_NAME, String.valueOf(userId), "");
        ZChatUserInfo info = null;
        // Both a missing entry and an empty one skip parsing.
        if (!TextUtils.isEmpty(json)) {
            try {
                info = JSON.parseObject(json, ZChatUserInfo.class);
            } catch (RuntimeException e) {
                info = null;
            }
        }
        // Callers still have to check getFriendInfo, which is null on the empty instance.
        return info != null ? info : new ZChatUserInfo();
    }

    /**
     * Asks the server for userId's info and keeps an answer that has it.
     */
    public static void getUserInfo(final Context context, final String userId, final BaseCallBackListener<ZChatUserInfo> listener) {
        InputBean inputBean = InputBeanFactory.createZChatVersion(UserSecretInfoUtil.getTokenStr());
        inputBean.putQueryParam("userId", userId);
        InternetClient.get(ServiceUrlConstants.URL.getZChatUserInfoUrl(), inputBean,
                new ModelCallback<ZChatUserInfo>(context, ZChatUserInfo.class, false, false, new BaseCallBackListener<ZChatUserInfo>() {
                    @Override
                    public void onSuccess(ZChatUserInfo info) {
                        // An answer without a user does not overwrite the info kept from an
                        // earlier answer.
                        if (info.getFriendInfo() != null) {
                            SharedPreferencesUtil.setSharedPreferences(context, PREFERENCES_NAME, String.valueOf(userId),
                                    JSON.toJSONString(info));
                        }
                        // Called after the write, so a listener that reads the kept info here
                        // already sees the new one.
                        listener.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        // A failure or token error changes nothing kept and is passed on
                        // unchanged.
                        listener.onFailure(e);
                    }

                    @Override
                    public void tokenError() {
                        listener.tokenError();
                    }
                }));
    }
}
