// Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk), which no registry here serves:
// what the app asks a Weibo sign-in for. Nothing is sent to Weibo here, so none of it is kept.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
