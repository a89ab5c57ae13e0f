/*
 * Footer fragment that shows the commodity notice rules in a WebView taken from its layout.
 * inflateView finds the WebView and its WebviewWrapper and configures them. Nothing loads until
 * setData supplies a commodity type, which render adds as the commodityType query parameter of the
 * notice rules URL. The web client reports page start and finish to the wrapper, and onDestroy
 * tears the WebView down.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.pager.mall.SimpleWebViewClient;
import com.lantavo.smartlocker.android.view.WebviewWrapper;
import com.lantavo.util.internet.UrlUtils;

import java.io.File;
import java.util.LinkedHashMap;

public class CommodityDetailViewCommodityNoticeFooterFragment extends BaseFragmentNoHeader {
    private String mData;
    private WebView mVWeb;
    private WebviewWrapper webviewWrapper;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        View contentView = View.inflate(getContext(), R.layout.commodity_detail_view_notice, null);
        mVWeb = (WebView) contentView.findViewById(R.id.webview);
        webviewWrapper = (WebviewWrapper) contentView.findViewById(R.id.webview_wrapper);
        initWebView();
        return contentView;
    }

    @Override
    protected void initData() {
    }

    public void setData(int cmdType){
        // The int becomes the string query value, so type 3 loads the rules URL with
        // commodityType=3; inflateView must already have run, because render uses mVWeb.
        this.mData = ""+cmdType;
        render();
    }

    private void initWebView() {
        mVWeb.setWebViewClient(new SimpleWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webviewWrapper.onPageFinished();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webviewWrapper.onPageStarted();
            }
        });
        mVWeb.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING needs KitKat or later; older devices fall back to SINGLE_COLUMN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mVWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mVWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        WebSettings webSettings = mVWeb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);// 图片自动从网络获取
        // LOAD_NO_CACHE makes page loads skip the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(new File(BaseApplication.getContext().getExternalCacheDir(), "webview").getPath());
        // 3 * 1024 = 3072 bytes for the app cache size limit.
        webSettings.setAppCacheMaxSize(3 * 1024);
        // setMixedContentMode needs API 21; this setting lets http resources load inside https
        // pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    protected void render() {
        String url = ServiceUrlConstants.URL.getCommodityNoticeRulesUrl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("commodityType", mData);
        url = UrlUtils.joint(url, params);
        mVWeb.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVWeb != null) {
            // Child views are removed before destroy, and the null check covers a fragment
            // destroyed before inflateView ran.
            mVWeb.removeAllViews();
            mVWeb.destroy();
        }
    }
}
