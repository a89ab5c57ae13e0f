/*
 * Shows the current user's own records for one category in a pull-to-refresh list with load-more
 * paging. The category in the fragment arguments picks the adapter, the response list, the detail
 * URL and the label used in the empty message. Unlike the goods list, paging here is driven by the
 * adapter: each request passes the values from its getLastorderno and getLastserialno, and the
 * mIsLoading flag drops overlapping requests. When the adapter reports zero items, a lazily
 * inflated placeholder with a message and a button replaces the list, and the button opens
 * DuoBaoNativeActivity.
 */
package com.lantavo.smartlocker.android.presenter.fragment.duobao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoUser;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoUserInfo;
import com.lantavo.smartlocker.android.model.duobao.DuoBaoModel;
import com.lantavo.smartlocker.android.presenter.activity.duobao.DuoBaoNativeActivity;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.MyDuoBaoAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.MyDuoBaoAnnouncedAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.MyDuoBaoIngAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.MyDuoBaoToAnnounceAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.BaseFragmentNoHeader;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.smartlocker.android.view.refresh.LoadMoreListView;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

public class MyDuoBaoFragment extends BaseFragmentNoHeader implements IPull2RefreshRule.OnRefreshListener,
        LoadMoreListView.OnLoadMoreListener, MBaseAdapter.DataWatcher {
    private static final String BUNDLE_CAT = "cat";
    protected static final int PAGE_SIZE = 20;
    protected IPull2RefreshRule mVRefreshLayout;
    protected LoadMoreListView mVLoadMoreListView;
    protected MyDuoBaoAdapter mAdapter;
    protected View mVNoIngot;
    protected ViewStub mVNoIngotViewStub;
    /**
     * This view and the next exist only after the empty-state stub is inflated in onDataChanged;
     * until then both are null.
     */
    protected TextView mVNoDuoBaoMsg;
    protected View mVDuoBaoRightNow;

    protected volatile boolean mIsLoading = false;
    /**
     * Counts full pages received, but requests use the adapter's values instead; a zero here only
     * forces the next fetch to run as a refresh.
     */
    protected int mPageDuoBao = 0;

    public static Fragment newFragment(int cat) {
        MyDuoBaoFragment fragment = new MyDuoBaoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_CAT, cat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_my_duobao, null);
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

        fetchData(true);
    }

    private MyDuoBaoAdapter getAdaper() {
        MyDuoBaoAdapter adapter;
        switch (getCatagary()) {
            case 2:
                adapter = new MyDuoBaoIngAdapter(getActivity());
                break;
            case 3:
                adapter = new MyDuoBaoToAnnounceAdapter(getActivity());
                break;
            case 4:
                adapter = new MyDuoBaoAnnouncedAdapter(getActivity());
                break;
            default:
                adapter = new MyDuoBaoIngAdapter(getActivity());
        }
        return adapter;
    }

    private List getDatas(DuoBaoUserInfo result) {
        List<DuoBaoUser> data;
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

    /**
     * Label for the category, inserted into the empty-state message; an unknown category inserts
     * an empty string.
     */
    private String getTitle() {
        String data;
        switch (getCatagary()) {
            case 2:
                data = "正在进行";
                break;
            case 3:
                data = "即将开奖";
                break;
            case 4:
                data = "已揭晓";
                break;
            default:
                data = "";
                break;
        }
        return data;
    }

    /**
     * An unknown category gets an empty URL, while getDatas falls back to the category 2 list.
     */
    private String getProductDetailUrl(DuoBaoUserInfo result) {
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
        // A request already in flight turns this call into a no-op; the gesture is dropped rather
        // than queued.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        boolean isRefreshFinal;
        // A load-more before any full page has arrived becomes a refresh, so it starts from the
        // beginning instead of continuing.
        if (isRefresh || mPageDuoBao == 0) {
            isRefreshFinal = true;
            mPageDuoBao = 0;
        } else {
            isRefreshFinal = false;
        }

        // The adapter supplies the paging values and is given isRefreshFinal so it can tell a
        // first-page request from a continuation; nothing here computes them.
        DuoBaoModel.getUserDuoBaoRecordsInfoList(MyDuoBaoFragment.class, getCatagary(), mAdapter.getLastorderno(isRefreshFinal),
                mAdapter.getLastserialno(isRefreshFinal), PAGE_SIZE,
                new ZSimpleInternetCallback<DuoBaoUserInfo>(getActivity(), DuoBaoUserInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean isFromCache, DuoBaoUserInfo result) {
                        super.onSuccess(isFromCache, result);
                        onFinish();
                        List data = getDatas(result);
                        // A null or short page ends paging: 20 records keep load-more enabled and
                        // bump the counter, while 7 records mark no more.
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
                        // Neither the adapter's data nor the counter changes on failure, so the
                        // next load-more repeats the same request.
                        mVLoadMoreListView.failedToLoad();
                    }

                    // Shared by both callbacks; clearing mIsLoading here is what lets the next
                    // fetch run.
                    public void onFinish() {
                        mIsLoading = false;
                        mVRefreshLayout.setRefreshing(false);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Only the empty-state button is handled here, and it is wired up only once the
        // placeholder has been inflated.
        if (v == mVDuoBaoRightNow) {
            startActivity(DuoBaoNativeActivity.newIntent(getActivity()));
        }
    }

    @Override
    public void onDataChanged(int count) {
        // Unlike the goods list, every category shows the empty placeholder when the adapter
        // reports zero records.
        if (count == 0) {
            ViewUtil.setVisibility(View.INVISIBLE, mVLoadMoreListView);
            // The first empty result inflates the stub once, looks up its views, fills in the
            // message with the category label and wires the button click; later calls only toggle
            // visibility.
            if (mVNoIngot == null) {
                mVNoIngotViewStub = (ViewStub) view.findViewById(R.id.no_data_view_stub);
                mVNoIngotViewStub.inflate();
                mVNoIngot = view.findViewById(R.id.no_ingot);
                mVNoDuoBaoMsg = (TextView) view.findViewById(R.id.no_duobao_msg);
                mVDuoBaoRightNow = view.findViewById(R.id.duobao_right_now);
                mVNoDuoBaoMsg.setText(String.format("还没有%s的夺宝记录", getTitle()));
                ViewUtil.setClicks(this, mVDuoBaoRightNow);
            }
            // The button is made visible along with the placeholder each time the list turns
            // empty.
            ViewUtil.setVisibility(View.VISIBLE, mVNoIngot, mVDuoBaoRightNow);
        } else {
            ViewUtil.setVisibility(View.VISIBLE, mVLoadMoreListView);
            if (mVNoIngot != null) {
                ViewUtil.setVisibility(View.GONE, mVNoIngot);
            }
        }
    }
}
