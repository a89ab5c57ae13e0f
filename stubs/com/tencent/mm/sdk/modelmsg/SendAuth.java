// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk), which no registry here serves:
// the sign-in request and its answer. WeChat is never installed here, so nobody is signed in;
// a Resp exists only when the app hands one in to IWXAPI.handleIntent.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    /**
     * Has no state, unlike the SDK's Resp, which hands the Req's state back.
     */
    public static class Resp extends BaseResp {
        public static final String EXTRA_CODE = "wx_resp_code";
        /** The sign-in code the answer carries. */
        public String code;

        public Resp(Bundle extras) {
            super(extras);
            code = extras.getString(EXTRA_CODE);
        }
    }
}
