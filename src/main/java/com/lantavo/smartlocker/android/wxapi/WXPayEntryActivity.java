/*
 * Receives the WeChat payment result and routes it to one of three flows before closing. The flow
 * is chosen by the static WeixinUtils.transaction, not by the response's own transaction, which is
 * only logged: one flow reports a chat payment success, one opens DuoBaoRecordActivity after a
 * one-yuan purchase, and all other transactions, the store, are reported by broadcast. Only type 5
 * responses are handled and only they finish the activity.
 */
package com.lantavo.smartlocker.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.duobao.DuoBaoRecordActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.WeixinUtils;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.presenter.BaseContext;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivityTag";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passes the launch intent to the SDK with this activity as handler, which leads to
        // onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付的回调
        if (resp.getType() == 5) {
            Logger.d(TAG, "transaction==" + resp.transaction + "::tostring==" + resp.toString());
            // WeixinUtils.transaction must already hold the current payment's tag when the result
            // arrives; any value other than the two constants falls to the store flow.
            if("ZCHAT_WX_PAY_TRANSACTION".equals(WeixinUtils.transaction)) {
                // In the chat flow a nonzero error code produces no alert or action.
                if (resp.errCode == 0) {
                    BaseContext.zChatWeixinPayOnSuccess();
                    Misc.alert("支付成功");
                }
            } else if("ONE_YUAN_WX_PAY_TRANSACTION".equals(WeixinUtils.transaction)){ //一元购
                if (resp.errCode == 0) {
                    // The application context is used, and starting an activity from a
                    // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                    Context context = BaseApplication.getContext();
                    Intent intent = DuoBaoRecordActivity.newIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Only -1 stays on the current screen; -2 and every other nonzero code open
                    // the record page just as success does.
                    if (resp.errCode == -1) {
                        // 支付出错时不跳转
                    } else if (resp.errCode == -2) {
                        Context context = BaseApplication.getContext();
                        Intent intent = DuoBaoRecordActivity.newIntent(context);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Context context = BaseApplication.getContext();
                        Intent intent = DuoBaoRecordActivity.newIntent(context);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            } else {//商店
                // Receivers of this action get the transaction tag and a success flag, true only
                // when errCode is 0.
                Intent intent = new Intent("WEB_BROADCAST_INTENT_ACTION_PAY");
                intent.putExtra("WEB_BROADCAST_INTENT_ACTION_PAY_TRANSACTION", WeixinUtils.transaction);
                if (resp.errCode == 0) {
                    Misc.alert("支付成功");
                    intent.putExtra("WEB_BROADCAST_INTENT_ACTION_PAY_SUCCESS", true);
                } else {
                    intent.putExtra("WEB_BROADCAST_INTENT_ACTION_PAY_SUCCESS", false);
                }
                sendBroadcast(intent);
            }
            finish();
        }
    }
}
