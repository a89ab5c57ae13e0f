/*
 * Payment screen that opens the pay URL by POSTing the caller's request data and the stored access
 * token to it. It then waits for the page to call back through a JavaScript bridge. newIntent
 * packs the title and URL under WebviewBundelName and stores the raw request data. When the page
 * reports a result, the result is parsed and shown to the user. The raw result string is then
 * returned to the caller under INTENT_RESULT_DATA and the screen closes.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.entity.ZCPayResult;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.presenter.activity.ZChatDiamondRechargeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

/**
 * 支付页面
 */
public class ZCPayWebViewActivity extends RefreshWebViewActivity {

    private static final String TAG = "ZCPayWebViewActivity";

    private static final String INTENT_REQ_DATA = "req_data";

    public static final String INTENT_RESULT_DATA = "result_data";

    /**
     * payFinished answers with setResult, so the returned intent is meant for
     * startActivityForResult. reqData is stored raw and only URL-encoded in onCreate.
     */
    public static Intent newIntent(Context context,String reqData){
        Intent intent = new Intent(context,ZCPayWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_TITLE","招彩旺旺支付");
        bundle.putString("WEB_VIEW_LOAD_URL",ServiceUrlConstants.URL.getZCPayUrl());
        intent.putExtra("WebviewBundelName",bundle);
        intent.putExtra(INTENT_REQ_DATA,reqData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHeaderShow(false);

        // Registered before postUrl, so the loaded page can already call
        // androidClient.payFinished.
        webView.addJavascriptInterface(new PayJavasriptInterface(), "androidClient");
        String req_data = getIntent().getStringExtra(INTENT_REQ_DATA);
        try {
            // Encoding stops characters such as & and = inside the request data from splitting the
            // form body; for example, a=1 becomes a%3D1.
            req_data = URLEncoder.encode(req_data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

		String keyValue = "";
		Token token = UserSecretInfoUtil.readAccessToken();
		// With no stored token, user_token is sent as an empty value.
		if (token != null) {
			keyValue = token.getToken();
		}

        String postParam = "req_data=" + req_data + "&user_token=" + keyValue;
        Logger.i(TAG, "参数：req_data=" + req_data);
        byte[] paramBytes = EncodingUtils.getBytes(postParam,"BASE64");
        webView.postUrl(this.url, paramBytes);
    }

    private class PayJavasriptInterface {

        @JavascriptInterface
        public void payFinished(final String result) {
            Logger.i(TAG, "支付结果：" + result);
            // WebView calls bridge methods off the main thread, so parsing and UI work are posted
            // back to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ZCPayResult payResult = null;
                    try {
                        payResult = JSON.parseObject(result, ZCPayResult.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the JSON cannot be parsed, nothing happens and the screen stays open.
                    if (payResult != null) {
                        String msg = "";
                        if(payResult.getMessage() != null){
                            msg = payResult.getMessage();
                        }
                        Misc.alert(ZCPayWebViewActivity.this, msg);
                        // Code 2 also opens the recharge screen, but the result is still returned
                        // and this screen still finishes.
                        if (payResult.getCode() == 2) {
                            //跳转到充值页面
                            Intent intent = new Intent(ZCPayWebViewActivity.this,ZChatDiamondRechargeActivity.class);
                            ZCPayWebViewActivity.this.startActivity(intent);
                        }
                        //不管什么结果都要回调结果接口
                        Intent data = new Intent();
                        data.putExtra(INTENT_RESULT_DATA, result);
                        ZCPayWebViewActivity.this.setResult(Activity.RESULT_OK, data);
                        ZCPayWebViewActivity.this.finish();
                    }
                }
            });
        }
    }
}
