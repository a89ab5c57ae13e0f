/*
 * Footer for the commodity detail page: a RecyclerView whose header is a WebView showing the
 * commodity's HTML description, followed by recommended commodities. inflateView only inflates the
 * layout; initData, run once by the base class, sets up the list and builds the WebView inside a
 * WebviewWrapper on the application context, then installs the wrapper as the adapter's header.
 * setData stores the detail item, and render loads its HTML and requests recommendations for its
 * commodity id into the list shared with the adapter. onDestroy finishes the adapter and destroys
 * the WebView.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.entity.newmall.RecommendationCommoditiesParam;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.adapter.mall.CommodityDetailAdapter;
import com.lantavo.smartlocker.android.presenter.pager.mall.SimpleWebViewClient;
import com.lantavo.smartlocker.android.view.WebviewWrapper;
import com.lantavo.util.info.android.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示商品的footer，作为noheaderFragment的子类
 */
public class CommodityViewDetailFooterFragment extends BaseFragmentNoHeader {
    private static final String TAG = "CommodityViewDetailFooterFragment";


    //页面需要的数据
    protected CommodityDetailItem mDada;
    private WebView mVWeb;
    private WebviewWrapper webviewWrapper;
    private RecyclerView mVRecyclerView;
    private List<Recommendation> mList;
    private CommodityDetailAdapter mCommodityDetailAdapter;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        View contentView = View.inflate(getContext(), R.layout.commodity_detail_footer, null);
        return contentView;
    }

    @Override
    protected void initData() {
        // The base class's view field is already set here, because initData runs right after
        // inflateView.
        mVRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mVRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mVRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        initHeaderView();
    }

    private void initHeaderView() {
        // The WebView and its wrapper are created in code on the application context rather than
        // taken from the layout.
        mVWeb = new WebView(getContext().getApplicationContext());
        webviewWrapper = new WebviewWrapper(getContext().getApplicationContext());
        webviewWrapper.addView(mVWeb);
        mVWeb.setWebViewClient(new SimpleWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webviewWrapper.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webviewWrapper.onPageFinished();
            }
        });
        mVWeb.getSettings().setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mVWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mVWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        WebSettings webSettings = mVWeb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);// 图片自动从网络获取
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(new File(BaseApplication.getContext().getExternalCacheDir(), "webview").getPath());
        webSettings.setAppCacheMaxSize(3 * 1024);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The adapter keeps this same list; render changes it in place and notifies, so no new
        // list is ever handed over.
        mList = new ArrayList<>();
        mCommodityDetailAdapter = new CommodityDetailAdapter(mVRecyclerView, getContext(), mList);
        mVRecyclerView.setAdapter(mCommodityDetailAdapter);
        mCommodityDetailAdapter.setHeaderView(webviewWrapper);
    }

    //商品详情
    public void setData(CommodityDetailItem data) {
        // initData must already have run, since render uses mVWeb, mList and the adapter created
        // there.
        this.mDada = data;
        render();
    }

    //override in sub class
    protected void render() {
        // The commodity HTML is wrapped by getHtmlData and loaded with a null base URL, so it is
        // shown without loading any remote page URL.
        mVWeb.loadDataWithBaseURL(null, getHtmlData(mDada.commodity.getHtmlContent()), "text/html", "utf-8", null);
        ShoppingCartModel shoppingCartModel = new ShoppingCartModel();
        // A new ShoppingCartModel is created for each render to fetch recommendations for this
        // commodity id.
        shoppingCartModel.getRecommendCommodities(RecommendationCommoditiesParam.create(mDada.commodity.getCommodityId()), new BaseCallBackListener<List<Recommendation>>() {
            @Override
            public void onSuccess(List<Recommendation> info) {
                // Clearing before adding replaces any earlier recommendations instead of appending
                // to them; the timer starts only after the adapter has the new data.
                mList.clear();
                mList.addAll(info);
                mCommodityDetailAdapter.notifyDataSetChanged();
                mCommodityDetailAdapter.startTimer();
            }

            @Override
            public void onFailure(ResponseException e) {

            }

            @Override
            public void tokenError() {

            }
        });
    }

    /**
     * The head adds a viewport that locks the page to device width with zooming off, and caps
     * images at 100% of the page width so wide pictures do not overflow.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy");
        if (mCommodityDetailAdapter != null) {
            // The adapter is finished before the WebView it shows as header is destroyed; both
            // null checks cover a fragment destroyed before initData ran.
            mCommodityDetailAdapter.finish();
        }
        if (mVWeb != null) {
            mVWeb.removeAllViews();
            mVWeb.destroy();
        }
    }

}
