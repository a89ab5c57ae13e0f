/*
 * A footer page of a product detail that lists recommended commodities in a vertical RecyclerView.
 * initView builds the list and a CommodityDetailAdapter over mList. render asks ShoppingCartModel
 * for the recommendations of mDada's commodity and swaps them into mList. Because the adapter
 * holds mList itself, the list is changed in place and never replaced.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantavo.network.listener.SimpleBaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.entity.newmall.RecommendationCommoditiesParam;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.presenter.adapter.mall.CommodityDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 热推商品: the third page of the product detail's footer, the commodities the server
 * recommends with the product.
 */
public class CommodityViewRecommendFooterPager extends BasePager<CommodityDetailItem> {

    // Set in initView, which the base constructor calls before any field initializer here runs.
    private List<Recommendation> mList;
    private CommodityDetailAdapter mAdapter;

    public CommodityViewRecommendFooterPager(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_recommend_footer, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recommend_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Created here rather than at the declaration, and the adapter keeps this same list
        // object.
        mList = new ArrayList<>();
        mAdapter = new CommodityDetailAdapter(recyclerView, mContext, mList);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void render() {
        // Each render sends a new request. Only success is handled, so after a failure the page
        // keeps whatever it last showed.
        new ShoppingCartModel().getRecommendCommodities(RecommendationCommoditiesParam.create(mDada.commodity.getCommodityId()),
                new SimpleBaseCallBackListener<List<Recommendation>>() {
                    @Override
                    public void onSuccess(List<Recommendation> info) {
                        // Clears before adding, so a second render replaces the rows instead of
                        // appending to them.
                        mList.clear();
                        mList.addAll(info);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
