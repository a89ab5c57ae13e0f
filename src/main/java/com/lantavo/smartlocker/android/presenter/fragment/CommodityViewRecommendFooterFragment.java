/*
 * Fills a RecyclerView with the commodities recommended for the product's commodity id. The
 * product and the view can arrive in either order: setData stores the product and initData builds
 * the adapter, and whichever comes second calls render. The results replace the contents of mList,
 * the list the CommodityDetailAdapter was built over, and then the adapter is told to redraw and
 * start its timer. onDestroy calls finish on the adapter.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
 * 热销商品: the third tab of a product's detail, the commodities the server recommends with the
 * product, their countdowns running. The product may come before the tab's view is made.
 */
public class CommodityViewRecommendFooterFragment extends BaseFragmentNoHeader {
    private CommodityDetailItem mData;
    /**
     * Shared with the adapter, so it is only changed in place and never replaced.
     */
    private final List<Recommendation> mList = new ArrayList<>();
    private CommodityDetailAdapter mAdapter;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_recommend_footer, null);
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recommend_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommodityDetailAdapter(recyclerView, getContext(), mList);
        recyclerView.setAdapter(mAdapter);
        // setData came first, and render needs both mData and mAdapter.
        if (mData != null) {
            render();
        }
    }

    /**
     * May run more than once, and each call sends a new request whose answer replaces the list.
     */
    public void setData(CommodityDetailItem data) {
        mData = data;
        if (mAdapter != null) {
            render();
        }
    }

    private void render() {
        new ShoppingCartModel().getRecommendCommodities(RecommendationCommoditiesParam.create(mData.commodity.getCommodityId()),
                new SimpleBaseCallBackListener<List<Recommendation>>() {
                    @Override
                    public void onSuccess(List<Recommendation> info) {
                        // The answer may arrive after the fragment stopped running; then the list
                        // and the adapter are left as they are.
                        if (isFragmentRunning()) {
                            mList.clear();
                            mList.addAll(info);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.startTimer();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null when the view was never made.
        if (mAdapter != null) {
            mAdapter.finish();
        }
    }
}
