/*
 * Full-screen WebView screen that reads a title, URL and display options from the
 * "WebviewBundelName" bundle extra, configures JavaScript, caching and zoom, then loads the URL.
 * Loading feedback comes from the chrome and web clients given this activity. Those clients and
 * other outside code reach the private WebView and ProgressBar, or open a link in an external
 * browser, through the static accessors. The back key walks the page history before falling back
 * to closing the activity, and onDestroy tears the WebView down.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ab.xz.zc.JsCallback;
import cn.ab.xz.zc.LoadingChromeClient;
import cn.ab.xz.zc.LoadingWebViewClient;
import cn.ab.xz.zc.ViewUtils;
import cn.ab.xz.zc.NetworkUtils;
import cn.ab.xz.zc.Logger2;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

import java.io.File;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    private int position;
    //界面title
    private static String title;
    private String url;
    //默认的loading Text
    private static final String loadingText = "正在载入...";

    /**
     * Static accessors give code outside the class the private views and the external-browser
     * helper; each reads from the activity passed in, not from a stored instance.
     */
    public static ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }

    public static void openUrl(WebViewActivity activity, String websiteAddress) {
        activity.startViewIntent(websiteAddress);
    }

    public static WebView getWebView(WebViewActivity activity) {
        return activity.webView;
    }

    /**
     * 打开其他浏览器
     */
    private void startViewIntent(String websiteAddress) {
        Uri website = Uri.parse(websiteAddress);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(website);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化WebView
        initWebView();
    }


    @Override
    public void onDestroy() {
        // Detaching child views before destroy() releases the WebView's content; any exception is
        // only printed so super.onDestroy() still runs.
        try {
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 点击返回键时跳转到上一个web页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the WebView has history; otherwise the default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            //设置title
            setTitleText(webView.getTitle());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_load_server_content;
    }

    /**
     * Runs from onCreate after super.onCreate, and finds both views by id in
     * R.layout.activity_load_server_content.
     */
    protected void initWebView() {
        setHeaderVisible(true);
        setBackButtonVisible(true);
        setRightButtonVisible(false);
        webView = (WebView) findViewById(R.id.webview_load_server_content);
        WebSettings settings = webView.getSettings();
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        //接收参数
        Bundle bundle = null;
        // If the intent carries no bundle, title, url and position keep their current values, and
        // the header stays visible.
        if (getIntent() != null) {
            bundle = getIntent().getBundleExtra("WebviewBundelName");
            if (null != bundle) {
                title = bundle.getString("WEB_VIEW_TITLE");
                //处理title为null情况
                if (title == null || title.isEmpty()) {
                    title = loadingText;
                }
                setTitleText(title);
                url = bundle.getString("WEB_VIEW_LOAD_URL");
                position = bundle.getInt("ActivityPosition");

                // The header is shown by default and hidden only when the caller passes
                // ShowHeader=false.
                boolean showHeader = bundle.getBoolean("ShowHeader", true);
                if (!showHeader) {
                    setHeaderVisible(false);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Offline users are warned with a toast but loading still proceeds, so cached content can
        // be shown.
        if (!NetworkUtils.isNetworkConnected()) {
            ViewUtils.showToast(R.string.no_network_disconnect);
        }
        settings.setAppCacheEnabled(true);
        // Online, LOAD_NO_CACHE always fetches fresh pages; offline, LOAD_CACHE_ELSE_NETWORK
        // serves whatever is stored under the app cache path set below.
        if (NetworkUtils.isNetworkConnected()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setAppCachePath(
                new File(BaseApplication.getContext().getExternalCacheDir(), "webview").getPath()
        );
        // 3 * 1024 = 3072 bytes.
        settings.setAppCacheMaxSize(3 * 1024);

        settings.setSupportZoom(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);

        webView.setWebChromeClient(new LoadingChromeClient(this, null));
        webView.setWebViewClient(new LoadingWebViewClient(this, null));

        // Page JavaScript can reach the JsCallback object as window.Callback.
        webView.addJavascriptInterface(new JsCallback(this),
                "Callback");

        // Removes an interface of this name that some older platform WebViews register on their
        // own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.getSettings().setBlockNetworkImage(true);

        webView.loadUrl(url);
        Logger2.log("jane.doeWebUrl", "url==" + url);
    }
}
