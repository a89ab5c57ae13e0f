// Stand-in for the Weibo SDK's IWeiboHandler (com.sina.weibo.sdk), which no registry here
// serves: where handleWeiboResponse hands the answer an intent carries.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
