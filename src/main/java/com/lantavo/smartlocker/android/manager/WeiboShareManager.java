/*
 * Starts Weibo single sign-on through the Sina Weibo SDK. When authorization returns a valid
 * session, it saves the token with WeiboAccessTokenKeeper and calls the caller's listener. Each
 * startWork call replaces the static AuthInfo and SsoHandler. Cancel and error callbacks do
 * nothing, so the listener runs only after a valid authorization.
 */
package com.lantavo.smartlocker.android.manager;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.WeiboAccessTokenKeeper;

public class WeiboShareManager {
    /**
     * Holds the token parsed from the most recent completion. It is overwritten even when that
     * token turns out to be invalid.
     */
    private static Oauth2AccessToken oauth2AccessToken;
    /**
     * Public and static, so other code can reach the handler that started the pending
     * authorization.
     */
    public static SsoHandler mSsoHandler;
    private static AuthInfo mAuthInfo;

    public static void startWork(Activity activity,WeiboAutuSuccessListener weiboAutuSuccessListener) {
        // The arguments are the app key, the redirect URL and a comma-separated list of requested
        // scopes.
        mAuthInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://www.app.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
        mSsoHandler.authorizeClientSso(new WeiboShareManager.AuthListener(weiboAutuSuccessListener));
    }

    public interface WeiboAutuSuccessListener{
        void onSuccess();
    }
    /**
     * 微博认证授权回调类。
     * 授权成功后保存 Token 并通知监听者。
     */
    private static class AuthListener implements WeiboAuthListener {
        private WeiboAutuSuccessListener weiboAutuSuccessListener;

        public AuthListener(WeiboAutuSuccessListener weiboAutuSuccessListener) {
            this.weiboAutuSuccessListener = weiboAutuSuccessListener;
        }

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            oauth2AccessToken = Oauth2AccessToken.parseAccessToken(values);
            // When the session is not valid, no alert is shown, nothing is saved and the listener
            // is not called.
            if (oauth2AccessToken.isSessionValid()) {
                Misc.alert("授权成功");
                // 保存 Token
                WeiboAccessTokenKeeper.writeAccessToken(BaseApplication.getContext(), oauth2AccessToken);
                // The listener may be null, in which case the token is still saved.
                if(weiboAutuSuccessListener!=null){
                    weiboAutuSuccessListener.onSuccess();
                }
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }
}
