/*
 * Web page screen with its own address bar. newIntent tags the start URL with the user id and
 * device id and packs the title and URL into a bundle. onCreate hides the header and wires a go
 * button, and the go button loads whatever URL is typed.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class BrowserActivity extends RefreshWebViewActivity {

    private EditText mVUrlEdit;
    private View mVGoTo;

    public static Intent newIntent(Context context, String url, String title) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserSecretInfoUtil.getUserId());
        params.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
        // The start URL gets userId and deviceId appended through UrlUtils.joint, in that order
        // since the map is a LinkedHashMap.
        url = UrlUtils.joint(url, params);

        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_TITLE", title);
        bundle.putString("WEB_VIEW_LOAD_URL", url);
        Intent intent = new Intent(context, BrowserActivity.class);
        // The bundle name and keys are literals, spelled exactly as written here, including
        // WebviewBundelName.
        intent.putExtra("WebviewBundelName", bundle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderShow(false);

        mVUrlEdit = (EditText) findViewById(R.id.url_edit);
        mVGoTo = findViewById(R.id.go_to);
        ViewUtil.setClicks(this, mVGoTo);
    }

    @Override
    public void onClick(View v) {
        if (v == mVGoTo) {
            // Typed URLs are trimmed and loaded as is, without the user and device parameters
            // added in newIntent; blank input is ignored.
            String url = mVUrlEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        } else {
            super.onClick(v);
        }
    }
}
