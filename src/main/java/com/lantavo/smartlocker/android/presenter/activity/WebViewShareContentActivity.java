/*
 * Web view screen that works like RefreshWebViewActivity but turns on the header share button
 * after the base setup.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.os.Bundle;

/**
 * 带标题栏，有右侧分享按钮
 * 也可以作为普通的带标题的Activity来继承
 */
public class WebViewShareContentActivity extends RefreshWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeaderShare(true);
    }

}
