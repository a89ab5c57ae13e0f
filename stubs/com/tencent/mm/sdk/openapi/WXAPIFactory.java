// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk), which no registry here
// serves. WeChat is never installed here: the IWXAPI it makes says so, sends nothing, signs
// nobody in and pays nothing; handleIntent calls the handler only with the answer the intent
// carries (the extras named in BaseResp and SendAuth.Resp).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored here; the SDK's factory checks WeChat's signature when
     * checkSignature is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledWXAPI();
    }

    private static class NotInstalledWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only answers get through here, and always to onResp; the SDK's handleIntent also
            // hands requests from WeChat to onReq.
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(BaseResp.EXTRA_TYPE)) {
                return false;
            }
            handler.onResp(extras.getInt(BaseResp.EXTRA_TYPE) == SendAuth.TYPE
                    ? new SendAuth.Resp(extras) : new BaseResp(extras));
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }
    }
}
