package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.entity.newmall.RecommendationCommoditiesParam;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.presenter.adapter.mall.CommodityDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情底部列表
 */

public class CommodityViewDetailFooterPager extends BasePager<CommodityDetailItem> {

    private RecyclerView mVRecyclerView;
    private WebView mVWeb;
    private CommodityDetailAdapter mCommodityDetailAdapter;
    private List<Recommendation> mList;

    public CommodityViewDetailFooterPager(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.commodity_detail_footer, null);
        mVRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mVRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initHeaderView();
        return view;
    }

    private void initHeaderView() {
        mVWeb = new WebView(mContext);
        mVWeb.setWebViewClient(new SimpleWebViewClient());
        mVWeb.getSettings().setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= 19) {//文字排版方式
            mVWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mVWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mList = new ArrayList<>();
        mCommodityDetailAdapter = new CommodityDetailAdapter(mVRecyclerView, mContext, mList);
        mVRecyclerView.setAdapter(mCommodityDetailAdapter);
        mCommodityDetailAdapter.setHeaderView(mVWeb);
    }

    @Override
    protected void render() {
        mVWeb.loadDataWithBaseURL(null, getHtmlData("<img src=\"http://www.w3school.com.cn/i/eg_tulip.jpg\" alt=\"上海鲜花港 - 郁金香\" />"),
                "text/html", "utf-8", null);

        ShoppingCartModel shoppingCartModel = new ShoppingCartModel();
        shoppingCartModel.getRecommendCommodities(RecommendationCommoditiesParam.create(mDada.commodity.getCommodityId()), new BaseCallBackListener<List<Recommendation>>() {
            @Override
            public void onSuccess(List<Recommendation> info) {
                mList.clear();
                mList.addAll(info);
                mCommodityDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseException e) {

            }

            @Override
            public void tokenError() {

            }
        });
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}"
                + "</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    private class SimpleWebViewClient extends WebViewClient {
    }

}
