// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk), which no registry here serves.
// Weibo is never installed here, so authorizeClientSso signs nobody in; it keeps the listener,
// and authorizeCallBack hands it only the result the app hands in for REQUEST_CODE: an OK result
// whose intent carries the sign-in fields (see Oauth2AccessToken) completes, one with an "error"
// extra fails with it, a cancelled one cancels. Each sign-in is answered once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    /** The request code of Weibo's sign-in screen. */
    public static final int REQUEST_CODE = 7650;

    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        this.listener = listener;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        WeiboAuthListener pending = listener;
        if (pending == null || requestCode != REQUEST_CODE) {
            return;
        }
        listener = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String error = data.getStringExtra("error");
            if (error != null) {
                pending.onWeiboException(new WeiboException(error));
            } else {
                pending.onComplete(data.getExtras());
            }
        } else {
            pending.onCancel();
        }
    }
}
