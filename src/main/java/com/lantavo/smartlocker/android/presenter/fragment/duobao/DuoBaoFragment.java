/*
 * Shows one category of goods in a pull-to-refresh list with load-more paging. The category number
 * stored in the fragment arguments picks the adapter, the list taken from each response and the
 * detail URL handed to the adapter. Refresh and load-more both go through fetchData, which
 * requests pages numbered from 1 and advances the page counter only after a full page. It relies
 * on the mIsLoading flag to drop overlapping requests. The adapter reports its item count back
 * through onDataChanged, which swaps in an empty placeholder for category 3.
 */
package com.lantavo.smartlocker.android.presenter.fragment.duobao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoods;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoodsInfo;
import com.lantavo.smartlocker.android.model.duobao.DuoBaoModel;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.DuoBaoAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.DuoBaoAnnouncedAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.DuoBaoIngAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.DuoBaoToAnnounceAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.BaseFragmentNoHeader;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.smartlocker.android.view.refresh.LoadMoreListView;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

public class DuoBaoFragment extends BaseFragmentNoHeader implements IPull2RefreshRule.OnRefreshListener,
        LoadMoreListView.OnLoadMoreListener, MBaseAdapter.DataWatcher {
    private static final String BUNDLE_CAT = "cat";
    protected static final int PAGE_SIZE = 20;
    protected IPull2RefreshRule mVRefreshLayout;
    protected LoadMoreListView mVLoadMoreListView;
    protected DuoBaoAdapter mAdapter;
    protected View mVNoIngot;
    protected ViewStub mVNoIngotViewStub;

    /**
     * Set while a request is in flight and cleared in the callback's onFinish on both success and
     * failure.
     */
    protected volatile boolean mIsLoading = false;
    /**
     * Number of full pages received so far; zero means the next fetch starts again from the first
     * page.
     */
    protected int mPageDuoBao = 0;

    /**
     * The category saved here is read on each call to getCatagary; arguments missing the key fall
     * back to 2.
     */
    public static Fragment newFragment(int cat) {
        DuoBaoFragment fragment = new DuoBaoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_CAT, cat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_duobao, null);
    }

    @Override
    protected void initData() {
        mVRefreshLayout = (IPull2RefreshRule) view.findViewById(R.id.swipe_refresh_layout);
        mVLoadMoreListView = (LoadMoreListView) view.findViewById(R.id.load_more_list_view);
        mAdapter = getAdaper();
        mVLoadMoreListView.setAdapter(mAdapter);

        mVRefreshLayout.setOnRefreshListener(this);
        mVLoadMoreListView.setOnLoadMoreListener(this);
        mAdapter.setDataWatcher(this);

        // The first load runs as a refresh after the listeners and data watcher are in place, so
        // its result reaches onDataChanged.
        fetchData(true);
    }

    private DuoBaoAdapter getAdaper() {
        DuoBaoAdapter adapter;
        // Categories 2, 3 and 4 each get their own adapter; any other value shares the category 2
        // adapter.
        switch (getCatagary()) {
            case 2:
                adapter = new DuoBaoIngAdapter(getActivity());
                break;
            case 3:
                adapter = new DuoBaoToAnnounceAdapter(getActivity());
                break;
            case 4:
                adapter = new DuoBaoAnnouncedAdapter(getActivity());
                break;
            default:
                adapter = new DuoBaoIngAdapter(getActivity());
        }
        return adapter;
    }

    private List getDatas(DuoBaoGoodsInfo result) {
        List<DuoBaoGoods> data;
        switch (getCatagary()) {
            case 2:
                data = result.getBuyingList();
                break;
            case 3:
                data = result.getPendingList();
                break;
            case 4:
                data = result.getDrawnList();
                break;
            default:
                data = result.getBuyingList();
                break;
        }
        return data;
    }

    private String getProductDetailUrl(DuoBaoGoodsInfo result) {
        String data;
        switch (getCatagary()) {
            case 2:
                data = result.getGoodsNowUrl();
                break;
            case 3:
                data = result.getGoodsLaterUrl();
                break;
            case 4:
                data = result.getGoodsBeforeUrl();
                break;
            default:
                // Unlike getDatas, an unknown category gets an empty URL rather than the category
                // 2 one.
                data = "";
                break;
        }
        return data;
    }

    private int getCatagary() {
        return getArguments().getInt(BUNDLE_CAT, 2);
    }

    @Override
    public void onRefresh() {
        fetchData(true);
    }

    @Override
    public void onLoadMore() {
        fetchData(false);
    }

    private void fetchData(final boolean isRefresh) {
        // A request already running makes this call a no-op, so the refresh or load-more gesture
        // is dropped, not queued.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        boolean isRefreshFinal;
        // A load-more before any full page has arrived is treated as a refresh, so it asks for
        // page 1.
        if (isRefresh || mPageDuoBao == 0) {
            isRefreshFinal = true;
            mPageDuoBao = 0;
        } else {
            isRefreshFinal = false;
        }
        // Pages are 1-based in the request: after two full pages the counter is 2 and load-more
        // asks for page 3.
        DuoBaoModel.getDuoBaoInfoList(DuoBaoFragment.class, getCatagary(), mPageDuoBao + 1, PAGE_SIZE, new ZSimpleInternetCallback<DuoBaoGoodsInfo>(getActivity(), DuoBaoGoodsInfo.class, false, false) {
            @Override
            public void onSuccess(boolean isFromCache, DuoBaoGoodsInfo result) {
                super.onSuccess(isFromCache, result);
                onFinish();
                List data = getDatas(result);
                // A short or missing page ends paging: 20 items advance the counter and keep
                // load-more enabled, while 13 items mark no more without advancing.
                if (data == null || data.size() < PAGE_SIZE) {
                    mVLoadMoreListView.finishLoadingWithNomore();
                } else {
                    mPageDuoBao++;
                    mVLoadMoreListView.finishLoadingWithMore();
                }
                mAdapter.setUrl(result.getOrderUrl(), getProductDetailUrl(result));
                mAdapter.setDatas(data, isRefreshFinal);
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                onFinish();
                // The page counter is left unchanged, so the next load-more asks for the same page
                // again.
                mVLoadMoreListView.failedToLoad();
            }

            // Shared by both callbacks; clearing the flag here is what lets the next refresh or
            // load-more run.
            public void onFinish() {
                mIsLoading = false;
                mVRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDataChanged(int count) {
        // Only category 3 shows the empty placeholder; other categories leave an empty list on
        // screen.
        if (getCatagary() != 3) {
            return;
        }
        if (count == 0) {
            ViewUtil.setVisibility(View.INVISIBLE, mVLoadMoreListView);
            // The ViewStub is inflated once, on the first empty result; after that mVNoIngot is
            // non-null and only its visibility is toggled.
            if (mVNoIngot == null) {
                mVNoIngotViewStub = (ViewStub) view.findViewById(R.id.no_data_view_stub);
                mVNoIngotViewStub.inflate();
                mVNoIngot = view.findViewById(R.id.no_ingot);
            }
            ViewUtil.setVisibility(View.VISIBLE, mVNoIngot);
        } else {
            ViewUtil.setVisibility(View.VISIBLE, mVLoadMoreListView);
            if (mVNoIngot != null) {
                ViewUtil.setVisibility(View.GONE, mVNoIngot);
            }
        }
    }
}
