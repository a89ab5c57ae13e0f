package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.view.WebviewWrapper;
import com.lantavo.util.internet.UrlUtils;

import java.util.LinkedHashMap;

/**
 * 商品购买须知
 */

public class CommodityViewCommodityNoticeFooter extends BasePager<String> {

    private WebView mVWeb;
    private WebviewWrapper webviewWrapper;

    public CommodityViewCommodityNoticeFooter(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        mVWeb = new WebView(mContext);
        mVWeb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        webviewWrapper = new WebviewWrapper(mContext);
        webviewWrapper.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        webviewWrapper.addView(mVWeb);

        initWebView();
        return webviewWrapper;
    }

    @Override
    protected void render() {
        String url = ServiceUrlConstants.URL.getCommodityNoticeRulesUrl();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("commodityType", mDada);//商品类型
        url = UrlUtils.joint(url, params);
        mVWeb.loadUrl(url);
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
        if (Build.VERSION.SDK_INT >= 19) {//文字排版方式
            mVWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mVWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }
}
