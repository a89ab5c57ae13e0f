// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk), which no registry here serves.
// WXAPIFactory makes the only one: WeChat is never installed here.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Hands the answer the intent carries to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** The API level of the installed WeChat, 0 when there is none. */
    int getWXAppSupportAPI();
}
