/*
 * Cancels the page load on every SSL certificate error instead of proceeding; nothing else differs
 * from WebViewClient.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SimpleWebViewClient extends WebViewClient {
    private static final String TAG = "SimpleWebViewClientTag";


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }


}
