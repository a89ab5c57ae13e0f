// Stand-in for the Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk), which no registry here
// serves. Weibo is never installed here: the IWeiboShareAPI it makes says so and sends nothing;
// handleWeiboResponse calls the handler only with the answer the intent carries (the extras
// named in BaseResponse).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean needDownloadWeibo) {
        return new NotInstalledWeiboShareAPI();
    }

    private static class NotInstalledWeiboShareAPI implements IWeiboShareAPI {
        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(BaseResponse.EXTRA_ERR_CODE)) {
                return false;
            }
            handler.onResponse(new BaseResponse(extras));
            return true;
        }
    }
}
