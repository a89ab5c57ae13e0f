// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk), which no registry here serves:
// the answer WeChat hands back through the app's IWXAPIEventHandler. Here an answer exists only
// when the app itself hands one in, as the extras of the intent given to IWXAPI.handleIntent
// (keys below).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    public static final String EXTRA_TYPE = "wx_resp_type";
    public static final String EXTRA_ERR_CODE = "wx_resp_err_code";
    public static final String EXTRA_TRANSACTION = "wx_resp_transaction";

    /**
     * Only ERR_OK is named here; the SDK's ErrCode also names failures such as ERR_USER_CANCEL
     * (-2) and ERR_AUTH_DENIED (-4).
     */
    public interface ErrCode {
        int ERR_OK = 0;
    }

    private final int type;
    public int errCode;
    public String transaction;

    public BaseResp(int type) {
        this.type = type;
    }

    /** Reads the fields the extras carry. */
    public BaseResp(Bundle extras) {
        this(extras.getInt(EXTRA_TYPE));
        errCode = extras.getInt(EXTRA_ERR_CODE);
        transaction = extras.getString(EXTRA_TRANSACTION);
    }

    /** The kind of request answered: 1 sign-in, 2 share, 5 pay. */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BaseResp{type=" + type + ", errCode=" + errCode + ", transaction=" + transaction + "}";
    }
}
