/*
 * Web page screen with the header hidden, where the back control steps back through the web view's
 * history before closing the page.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.os.Bundle;
import android.view.View;

import com.lantavo.smartlocker.android.R;

/**
 * 夺宝web页面
 */
public class DuoBaoWebViewActivity extends RefreshWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderShow(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_header_iv_back) {
            // Example: after following two links, two back taps return to the first page and a
            // third finishes the activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            super.onClick(v);
        }
    }

}
