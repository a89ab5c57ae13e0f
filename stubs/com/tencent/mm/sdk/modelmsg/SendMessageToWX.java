// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk), which no registry here
// serves: the share request. WeChat is never installed here, so nothing is shared.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
    public static final int TYPE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** Share to one chat; 1 is the friends' timeline. */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
