// Stand-in for the Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk), which no registry here
// serves. WeiboShareSDK makes the only one: Weibo is never installed here.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    boolean registerApp();

    /** Hands the request to Weibo; false when it could not be sent. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    /** Hands the answer the intent carries to the handler; false when it carries none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
