/*
 * Shows a pull-to-refresh list of commodities that loads more at its end, fed by CommoditiesObtain
 * through GoodsAdapter. initData wires the views and listeners, then starts a first refresh. Pull
 * gestures call refresh() and reaching the list end calls loadMore(); the listener callbacks push
 * each page into the adapter and settle the refresh and load-more widgets. While the page is shown
 * and the adapter has items, a main-thread runnable calls the adapter's refresh every 100 ms, and
 * the pager lifecycle callbacks start and stop it and switch the render config. The arguments
 * written by setArguments supply the type, tag, tab and event ids.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RenderConfig;
import com.lantavo.smartlocker.android.entity.home.TitleBean;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.manager.ActivitiesManager;
import com.lantavo.smartlocker.android.model.market.CommoditiesObtain;
import com.lantavo.smartlocker.android.presenter.PagerController;
import com.lantavo.smartlocker.android.presenter.PagerLifecycle;
import com.lantavo.smartlocker.android.presenter.adapter.GoodsAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.ToTopView;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.smartlocker.android.view.refresh.LoadMoreListView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页：推荐页面
 */
public class MallFragment extends BaseFragmentNoHeader implements Observer, IPull2RefreshRule.OnRefreshListener,
        LoadMoreListView.OnLoadMoreListener, PagerLifecycle, ToTopView.OnViewVisibleListener {
    /**
     * Keys shared by setArguments and the getters below; renaming one stops stored arguments from
     * being read back.
     */
    private static final String BUNDLE_TITLE_BEAN = "titleBean";
    private static final String BUNDLE_EVENTID = "eventId";
    private static final String BUNDLE_COMMODITY_TYPE = "commodityType";
    private static final String BUNDLE_TAGID = "tagId";
    private static final String BUNDLE_TABID = "tabId";

    /**
     * Bound to the main looper so the periodic adapter refresh runs on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a refresh loop exists; enableRefreshTask checks it so at most one loop is
     * scheduled at a time.
     */
    protected Runnable mRefreshTask;

    protected DogRunningRefreshLayout mVRefreshLayout;
    protected LoadMoreListView mVLoadMoreListView;
    protected GoodsAdapter mGoodsAdapter;
    protected WeakReference<Observer> mObserver;
    /**
     * Created lazily on the first getHomeRecommendation call and reused for every later refresh
     * and load-more.
     */
    private CommoditiesObtain mCommoditiesObtain;
    private ToTopView mVToTopView;

    /**
     * Reuses any existing argument bundle, so keys not written here survive; returns the same
     * fragment so the call can be chained.
     */
    public static Fragment setArguments(MallFragment fragment, TitleBean bean,
            String commodityType, String tagId, String tabId, String eventId) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable(BUNDLE_TITLE_BEAN, bean);
        bundle.putString(BUNDLE_COMMODITY_TYPE, commodityType);
        bundle.putString(BUNDLE_TAGID, tagId);
        bundle.putString(BUNDLE_TABID, tabId);
        bundle.putString(BUNDLE_EVENTID, eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_mall, null);
        return view;
    }

    @Override
    protected void initData() {
        mVRefreshLayout = (DogRunningRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mVLoadMoreListView = (LoadMoreListView) view.findViewById(R.id.load_more_list_view);
        // Subclass hook for list headers and footers, called before setAdapter as older ListView
        // versions require.
        addHeaderAndFooter(mVLoadMoreListView);
        mGoodsAdapter = new GoodsAdapter(getActivity(), getCommodityTitle(), getEventId());
        mVLoadMoreListView.setAdapter(mGoodsAdapter);
        mVRefreshLayout.setOnRefreshListener(this);
        mVLoadMoreListView.setOnLoadMoreListener(this);

        mVToTopView = (ToTopView) findViewById(R.id.to_top);
        mVToTopView.setScrollView(mVLoadMoreListView);
        mVToTopView.setOnViewVisibleListener(this);

        mObserver = new WeakReference<Observer>(this);
        // The first load is a refresh, so it fills the list from page one.
        getHomeRecommendation(true);
    }

    @Override
    public void onRefresh() {
        getHomeRecommendation(true);
    }

    @Override
    public void onLoadMore() {
        getHomeRecommendation(false);
    }

    protected void addHeaderAndFooter(ListView listView){}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the loop here stops the main-thread handler from running the runnable after
        // destruction.
        if (mGoodsAdapter != null) {
            mGoodsAdapter.onContextDestory();
        }
        ActivitiesManager.deleteObserver(mObserver);
        removeRefreshTask();
    }

    /**
     * True calls refresh() and false calls loadMore(). The model is built once with the arguments
     * read at that moment, so later argument changes are not seen.
     */
    protected void getHomeRecommendation(boolean isRefresh) {
        if (mCommoditiesObtain == null) {
            mCommoditiesObtain = CommoditiesObtain.getModel(getActivity(), getCommodityType(), getTagId(), getTabId(), isCommoditiesRandom());
            mCommoditiesObtain.setOnCommoditiesListener(new CommoditiesObtain.OnCommoditiesListener() {
                @Override
                public void onFirstPageFromCache(List<NewMarketCommodityListInfo.CommodityItem> beans) {
                    mGoodsAdapter.setCommodityDatas(beans, true);
                    if (isShowCurrentPage()) {
                        enableRefreshTask();
                    }
                }

                @Override
                public void onPage(List<NewMarketCommodityListInfo.CommodityItem> beans,
                                   boolean isRefresh, boolean isHasMore) {
                    // Every outcome, success or failure, stops the pull-to-refresh spinner.
                    onFinish();

                    // isHasMore decides whether the list keeps offering to load more or shows that
                    // nothing is left.
                    if (!isHasMore) {
                        mVLoadMoreListView.finishLoadingWithNomore();
                    } else {
                        mVLoadMoreListView.finishLoadingWithMore();
                    }

                    // This isRefresh is the model's own flag and shadows the outer parameter.
                    mGoodsAdapter.setCommodityDatas(beans, isRefresh);
                    // Starting the loop only when this page is current keeps hidden pages from
                    // polling the adapter.
                    if (isShowCurrentPage()) {
                        enableRefreshTask();
                    }
                }

                @Override
                public void onPageFailure(ResponseException responseException) {
                    onFinish();
                    // Failures and token errors are shown the same way: spinner stopped and the
                    // load marked as failed.
                    mVLoadMoreListView.failedToLoad();
                }

                @Override
                public void onPageTokenError() {
                    onFinish();
                    mVLoadMoreListView.failedToLoad();
                }

                public void onFinish() {
                    mVRefreshLayout.setRefreshing(false);
                }
            });
        }

        if (isRefresh) {
            mCommoditiesObtain.refresh();
        } else {
            mCommoditiesObtain.loadMore();
        }
    }

    /**
     * Passed to CommoditiesObtain.getModel; subclasses override it to change that setting.
     */
    protected boolean isCommoditiesRandom(){
        return true;
    }

    protected void enableRefreshTask() {
        // With an empty adapter no loop starts; a later page arrival or onPageResume tries again.
        if (mGoodsAdapter != null && mGoodsAdapter.getCount() > 0 && mRefreshTask == null) {
            mRefreshTask = new Runnable() {
                @Override
                public void run() {
                    // Reschedules only while the fragment runs. Once it stops, the loop ends but
                    // mRefreshTask stays non-null, so no new loop starts until removeRefreshTask
                    // clears it.
                    if (isFragmentRunning()) {
                        mGoodsAdapter.refresh();

                        // Each run posts the next one, giving a fixed 100 ms period.
                        mHandler.postDelayed(mRefreshTask, 100L);
                    }
                }
            };
            mHandler.postDelayed(mRefreshTask, 100L);
        }
    }

    protected void removeRefreshTask() {
        // Clearing the field as well as the pending posts lets a later enableRefreshTask start a
        // fresh loop.
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
            mRefreshTask = null;
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPageAttach() {
        // Attaching to the pager restores normal rendering; onPageDetach switches back to the
        // memory-friendly config.
        if (mGoodsAdapter != null) {
            mGoodsAdapter.setRenderConfig(RenderConfig.NORMAL);
        }
    }

    @Override
    public void onPageResume() {
        // Page resume and pause start and stop polling; the log tag is the event id plus "Page",
        // for example "MallPage" by default.
        enableRefreshTask();
        Misc.basicLogInfo(getEventId() + "Page");
    }

    @Override
    public void onPagePause() {
        removeRefreshTask();
    }

    @Override
    public void onPageDetach() {
        if (mGoodsAdapter != null) {
            mGoodsAdapter.setRenderConfig(RenderConfig.MEMORY_FRIENDLY);
        }
    }

    /**
     * Observer is implemented, but updates are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {

    }

    /**
     * Asks the parent fragment, or the activity when there is no parent, whether this is the
     * current page. If the parent is not a PagerController, the activity is not consulted and the
     * result stays true, as it does for a standalone fragment.
     */
    public boolean isShowCurrentPage() {
        Fragment parentFragment = this.getParentFragment();

        boolean result = true;

        if (parentFragment != null) {
            if (parentFragment instanceof PagerController) {
                PagerController pagerController = (PagerController) parentFragment;
                result = pagerController.isShowCurPage(this);
            }
        } else {
            Activity activity = getActivity();
            if (activity != null && activity instanceof PagerController) {
                PagerController pagerController = (PagerController) activity;
                result = pagerController.isShowCurPage(this);
            }
        }
        return result;
    }

    /**
     * True only when a title bean was stored; its contents are never read.
     */
    protected boolean getCommodityTitle() {
        boolean bRlt = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bRlt = bundle.getSerializable(BUNDLE_TITLE_BEAN) != null;
        }
        return bRlt;
    }

    /**
     * Returns null when there are no arguments or the key is absent; getTagId and getTabId behave
     * the same way.
     */
    protected String getCommodityType() {
        Bundle bundle = getArguments();
        String commodityType = null;
        if (bundle != null) {
            commodityType = bundle.getString(BUNDLE_COMMODITY_TYPE);
        }
        return commodityType;
    }

    protected String getTagId() {
        Bundle bundle = getArguments();
        String tagId = null;
        if (bundle != null) {
            tagId = bundle.getString(BUNDLE_TAGID);
        }
        return tagId;
    }

    protected String getTabId() {
        Bundle bundle = getArguments();
        String tabId = null;
        if (bundle != null) {
            tabId = bundle.getString(BUNDLE_TABID);
        }
        return tabId;
    }

    /**
     * Falls back to "Mall" when there are no arguments or the stored value is missing or null.
     */
    protected String getEventId() {
        Bundle bundle = getArguments();
        String eventId = "Mall";
        if (bundle != null) {
            eventId = bundle.getString(BUNDLE_EVENTID, "Mall");
        }
        return eventId;
    }

    /**
     * Valid only after initData has found the view; before that mVToTopView is null.
     */
    public int getToTopViewVisibility() {
        return mVToTopView.getVisibility();
    }

    private OnToTopViewVisibilityListener mOnToTopViewVisibilityListener;

    @Override
    public void onViewVisible(int visibility) {
        // Ignores the visibility argument and reports the view's current visibility instead, and
        // only when a listener is set.
        if (mOnToTopViewVisibilityListener != null) {
            mOnToTopViewVisibilityListener.onToTopVisibility(this, getToTopViewVisibility());
        }
    }

    public interface OnToTopViewVisibilityListener {
        void onToTopVisibility(MallFragment fragment, int visible);
    }

    /**
     * Holds a single listener, so setting one replaces the previous one, and null turns
     * notifications off.
     */
    public void setOnToTopViewVisibilityListener(OnToTopViewVisibilityListener listener) {
        this.mOnToTopViewVisibilityListener = listener;
    }
}
