/*
 * Logs the URL of each resource request a WebView makes at debug level, then returns the default
 * WebViewClient result, so the request is not intercepted.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantavo.util.info.android.Logger;

/**
 * 拦截webView请求的url地址并打印日志
 */
public class SimpleWebViewClient extends WebViewClient {

    private static final String TAG = "SimpleWebViewClient";

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String webUrl) {
        Logger.d(TAG, "webUrl==" + webUrl);
        return super.shouldInterceptRequest(view, webUrl);
    }

}
