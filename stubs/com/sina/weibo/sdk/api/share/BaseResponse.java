// Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk), which no registry here serves:
// the answer to a share. Here one exists only when the app hands it in, as the extras (keys
// below) of the intent given to IWeiboShareAPI.handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

public class BaseResponse {
    public static final String EXTRA_ERR_CODE = "weibo_resp_err_code";
    public static final String EXTRA_ERR_MSG = "weibo_resp_err_msg";
    public static final String EXTRA_TRANSACTION = "weibo_resp_transaction";

    public int errCode;
    public String errMsg;
    public String transaction;

    public BaseResponse(Bundle extras) {
        errCode = extras.getInt(EXTRA_ERR_CODE);
        errMsg = extras.getString(EXTRA_ERR_MSG);
        transaction = extras.getString(EXTRA_TRANSACTION);
    }

    @Override
    public String toString() {
        return "BaseResponse{errCode=" + errCode + ", errMsg=" + errMsg + ", transaction=" + transaction + "}";
    }
}
