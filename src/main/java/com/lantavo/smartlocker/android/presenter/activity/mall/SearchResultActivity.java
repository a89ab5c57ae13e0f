/*
 * Shows the product search results for one keyword, with a sort bar, a filter drawer, paged
 * loading and a recommendation list that appears when nothing matches. The keyword arrives through
 * the intent, and handlerIntent triggers refresh. refresh resets to page 1 and calls
 * getSearchData, which builds a SearchParam from the keyword, the page and the current sort and
 * filter state. The callback then decides which list, footer state and filter bar to show.
 * preSearchParam holds the parameters of the last request, so that closing the drawer re-queries
 * only when something changed. mCurrentPage is shared between load-more, failure rollback and that
 * comparison.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.network.listener.SimpleBaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.SearchFilter;
import com.lantavo.smartlocker.android.entity.SearchParam;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.newmall.Commodity;
import com.lantavo.smartlocker.android.entity.newmall.SearchInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.CommodityRecommendTitleItem;
import com.lantavo.smartlocker.android.model.mall.SearchModel;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SearchAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SearchItemViewHolder;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.EditUtils;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.ToTopView;
import com.lantavo.smartlocker.android.view.refresh.LoadMoreListView;
import com.lantavo.smartlocker.android.view.search.SearchFilterView;
import com.lantavo.zchat.utils.StringUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果Activity
 */
public class SearchResultActivity extends SearchBaseActivity {
    /**
     * Extra key read by handlerIntent; newIntent writes the keyword under it.
     */
    public static final String INTENT_EXTRA_KEYWORD = "intent_keyword";

    private ShoppingCartModel mShoppingCartModel = new ShoppingCartModel();

    protected ViewGroup mVContentContainer;

    private View mVLoading;
    private LoadMoreListView mVSearchList;
    private SearchAdapter mSearchAdapter;

    private ListView mVRecommendList;
    private TextView mVEmptyDesc;
    private SearchAdapter mSearchRecommendAdapter;

    private DrawerLayout mVDrawer;
    private ViewGroup mVFilterContainer;
    private View mVFactorAll;
    private View mVFactorVolume;
    private View mVFactorPrice;
    private View mVFactorPriceText;
    private View mVFactorPriceAsc;
    private View mVFactorPriceDesc;
    private View mVFactorFilter;
    private SearchFilterView mVSearchFilter;

    private String mKeyword;
    private int mCurrentPage;

    /**
     * Parameters of the most recent request, including its page index. isSearchParamChanged
     * compares against it, and the failure handlers roll it back together with mCurrentPage.
     */
    private SearchParam preSearchParam;

    /**
     * Main-looper handler that drives the repeating mRefreshTask. It is non-null only while the
     * task is scheduled or has stopped itself.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected Runnable mRefreshTask;

    public static Intent newIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(INTENT_EXTRA_KEYWORD, keyword);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.search_result_activity;
    }

    @Override
    protected void initView() {
        super.initView();

        setRightSearchShow(false);

        mVContentContainer = findViewById(R.id.content_container);
        mVLoading = findViewById(R.id.loading);

        mVSearchList = findViewById(R.id.list);
        // Both lists use the same adapter type and log id: this one holds search results, and
        // mSearchRecommendAdapter holds the recommendation rows shown under the empty header.
        mSearchAdapter = new SearchAdapter(this, getLogId());
        mVSearchList.setAdapter(mSearchAdapter);
        ((ToTopView) findViewById(R.id.to_top)).setScrollView(mVSearchList);
        mVRecommendList = findViewById(R.id.recommend_list);
        View vEmptyHeader = View.inflate(this, R.layout.search_empty, null);
        mVEmptyDesc = vEmptyHeader.findViewById(R.id.search_empty_desc);
        // The empty-result header is added before setAdapter so it shows above the recommendation
        // rows; its text is set later by renderEmptySearchDataHeaderView.
        mVRecommendList.addHeaderView(vEmptyHeader);
        mSearchRecommendAdapter = new SearchAdapter(this, getLogId());
        mVRecommendList.setAdapter(mSearchRecommendAdapter);

        mVDrawer = findViewById(R.id.drawer);
        mVFilterContainer = findViewById(R.id.filter_container);
        mVFactorAll = findViewById(R.id.factor_all);
        mVFactorVolume = findViewById(R.id.factor_volume);
        mVFactorPrice = findViewById(R.id.factor_price);
        mVFactorPriceText = findViewById(R.id.factor_price_text);
        mVFactorPriceAsc = findViewById(R.id.factor_price_asc);
        mVFactorPriceDesc = findViewById(R.id.factor_price_desc);
        mVFactorFilter = findViewById(R.id.factor_filter);
        mVSearchFilter = findViewById(R.id.v_search_filter);

        // "All" means no explicit ordering. getOrderCondition returns null when neither the volume
        // control nor a price direction is activated.
        mVFactorAll.setActivated(true);

        // The filter bar stays hidden, and the drawer stays locked closed, until a first
        // unfiltered search returns at least one commodity.
        displayFilterContainer(false);

        ViewUtil.setClicks(this, mVFactorAll, mVFactorVolume, mVFactorPrice, mVFactorFilter);
        //Filter OK
        mVSearchFilter.setOnFilterOkListener(new SearchFilterView.OnFilterOkListener() {
            @Override
            public void onFilterOk() {
                mVDrawer.closeDrawer(mVSearchFilter);
            }
        });

        mVDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // The filter button shows as activated whenever any type, price or tag condition
                // in the drawer is not deprecated. A new search runs only if the drawer left the
                // request parameters different from the last one sent.
                mVFactorFilter.setActivated(isFactorFilterActivated());
                if (isSearchParamChanged()) {
                    refresh();
                }
            }
        });

        mVSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the adapter count, such as a footer row, are ignored, so
                // only real commodities open a detail page.
                if (position < mSearchAdapter.getCount()) {
                    Commodity commodity = (Commodity) mSearchAdapter.getData(position);
                    SearchItemViewHolder.toCommodityDetailPage(SearchResultActivity.this, commodity, getLogId());
                }
            }
        });

        mVSearchList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. If that request fails, onFailure
                // or tokenError steps it back.
                mCurrentPage++;
                getSearchData(mKeyword, mCurrentPage);
            }
        });

        mVEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The search box never takes input here. It consumes every touch, and on
                // ACTION_DOWN it closes this screen and reopens SearchActivity with the current
                // keyword.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    finish();
                    startActivity(SearchActivity.newIntent(SearchResultActivity.this, mKeyword));
                }
                return true;
            }
        });
        // Recommendations load once at startup, independent of the search. They become visible
        // only when a search result is empty.
        getRecommendCommodityList();

    }

    protected String getLogId() {
        return "Search_result";
    }

    private void searchToTop() {
        mVSearchList.setSelection(0);
    }

    @Override
    protected void addSearchHeader(View searchHeader) {
        ((ViewGroup) findViewById(R.id.search_container)).addView(searchHeader);
    }

    private void renderEmptySearchDataHeaderView(SearchParam param) {
        if (param != null) {
            // The header text depends on whether the request had any filter (see getEmptyNote).
            mVEmptyDesc.setText(getEmptyNote(param));
        }
    }

    protected String getEmptyNote(SearchParam param) {
        String note;
        // With no filter, the message names the keyword. With filters, it shows a message from a
        // separate string resource, search_for_other_filter.
        if (param.isNoFilter()) {
            note = String.format(getString(R.string.search_empty), StringUtil.valueOf(param.getSearchContent()));
        } else {
            note = getString(R.string.search_for_other_filter);
        }
        return note;
    }

    private void displayFilterContainer(boolean display) {
        ViewUtil.setVisibility(display ? View.VISIBLE : View.GONE, mVFilterContainer);
        // Hiding the bar also locks the drawer closed, so the filter panel cannot be swiped open
        // while no results are shown.
        mVDrawer.setDrawerLockMode(display ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void handlerIntent(Intent intent) {
        super.handlerIntent(intent);

        if (intent != null) {
            mKeyword = intent.getStringExtra(INTENT_EXTRA_KEYWORD);
            if (mVEdit != null) {
                mVEdit.setText(mKeyword);
            }
        }

        // Each delivered intent starts a new first-page search, even when mVEdit is still null and
        // only the keyword field was updated.
        refresh();
    }

    private void refresh() {
        mVEdit.clearFocus();
        mVEdit.setCursorVisible(false);
        mVLoading.setVisibility(View.VISIBLE);
        // Resets paging and the list footer to the "more available" state, and hides both lists
        // behind the loading view until the callback decides which one to show.
        mCurrentPage = 1;
        mVSearchList.setVisibility(View.GONE);
        mVSearchList.finishLoadingWithMore();
        mVRecommendList.setVisibility(View.GONE);
        getSearchData(mKeyword, mCurrentPage);
    }

    public void getRecommendCommodityList() {
        mShoppingCartModel.getRecommendCommodities(null, new SimpleBaseCallBackListener<List<Recommendation>>() {
            @Override
            public void onSuccess(List<Recommendation> info) {
                List<Object> datas = null;
                // An empty or null result leaves the adapter with null data, and no title row is
                // added. Otherwise a title item is placed before the recommendations.
                if (!ArrayUtil.isNullOrEmpty(info)) {
                    datas = new ArrayList<>();
                    datas.add(new CommodityRecommendTitleItem());
                    datas.addAll(info);
                }
                mSearchRecommendAdapter.setDatas(datas);
                // Starts the periodic redraw only if the adapter now has rows.
                enableRefreshTask();
            }
        });
    }

    /**
     * 搜索条件
     */
    private SearchParam getSearchParam(String keyword, int indexPage) {
        // The page index is part of the parameters, so isSearchParamChanged treats the same
        // filters at a different page as a change.
        return new SearchParam(keyword, indexPage)
            .setOrderCondition(getOrderCondition())
            .setTypeCondition(getTypeCondition())
            .setPriceCondition(getPriceCondition())
            .setTagCondition(getTagCondition());
    }

    private boolean isSearchParamChanged() {
        // Compares using the current page, which matches preSearchParam after any completed or
        // rolled-back load. Only the sort and filter state can then make it differ.
        return !getSearchParam(mKeyword, mCurrentPage).equals(preSearchParam);
    }

    private void getSearchData(String keyword, final int indexPage) {
        final SearchParam param = getSearchParam(keyword, indexPage);
        // Recorded before the request is sent, so a drawer closing while the request is in flight
        // compares against these parameters.
        preSearchParam = param;

        BaseCallBackListener<SearchInfo> listener = new BaseCallBackListener<SearchInfo>() {
            @Override
            public void onSuccess(SearchInfo info) {
                onFinish();

                SearchInfo.Result result = info.getResult();
                if (result == null) {
                    // A missing result is replaced by an empty one, so the rest of the method runs
                    // the "no commodities" path instead of failing.
                    result = new SearchInfo.Result();
                }

                boolean isFirstPage = indexPage == 1;
                if (isFirstPage) {
                    // Filter options come only from the first page, and setDataIfNoData is the
                    // method used to fill the drawer.
                    renderSearchFilter(result.getFilterCondition());
                }
                List<Commodity> commodities = result.getCommodityArray();
                renderSearchList(commodities, isFirstPage);

                // Based on the adapter, not on this response. A later page that returns nothing
                // still leaves earlier rows visible and the results list shown.
                boolean hasCommmodites = mSearchAdapter.getCount() > 0;
                // A page is assumed to have a successor when it came back full. With a page size
                // of 20, receiving 20 items keeps load-more active, while receiving 12 or 0
                // switches the footer to "no more".
                boolean hasMoreCommodities = ArrayUtil.getCount(commodities) > 0 && ArrayUtil.getCount(commodities) >= result.getPageSize();

                // Only unfiltered searches toggle the filter bar. When a filtered search returns
                // nothing, the bar stays up so the user can loosen the filters.
                if (param.isNoFilter()) {
                    displayFilterContainer(hasCommmodites);
                }
                ViewUtil.setVisibility(hasCommmodites ? View.VISIBLE : View.GONE, mVSearchList);
                if (hasMoreCommodities) {
                    mVSearchList.showFooter(true);
                    mVSearchList.finishLoadingWithMore();
                } else {
                    mVSearchList.finishLoadingWithNomore();
                }

                if (isFirstPage && hasCommmodites) {
                    searchToTop();
                }
                // The recommendation list replaces the results list exactly when the adapter is
                // empty.
                ViewUtil.setVisibility(hasCommmodites ? View.GONE : View.VISIBLE, mVRecommendList);
                if (!hasCommmodites) {
                    renderEmptySearchDataHeaderView(param);
                }
            }

            @Override
            public void onFailure(ResponseException e) {
                onFinish();

                Misc.alert(e.getDesc());
                // Rolls back only the load-more that advanced the page. If a refresh has since
                // reset mCurrentPage, a late failure for an old page leaves it untouched. For
                // example, page 3 failing while mCurrentPage is 3 returns both the counter and
                // preSearchParam to page 2.
                if (indexPage > 1 && indexPage == mCurrentPage) {
                    mCurrentPage--;
                    preSearchParam = getSearchParam(mKeyword, mCurrentPage);
                }
                mVSearchList.failedToLoad();
            }

            @Override
            public void tokenError() {
                onFinish();

                // Same rollback as onFailure, but no alert is shown.
                if (indexPage > 1 && indexPage == mCurrentPage) {
                    mCurrentPage--;
                    preSearchParam = getSearchParam(mKeyword, mCurrentPage);
                }
                mVSearchList.failedToLoad();
            }

            private void onFinish() {
                // Every outcome closes the keyboard and hides the loading view before rendering.
                EditUtils.closeSoftKeyboard(BaseApplication.getContext(), mVEdit);
                mVLoading.setVisibility(View.GONE);
            }
        };
        getSearchData(param, listener);
    }

    /**
     * Protected hook that sends the request; this class passes it to SearchModel.getSearchData.
     */
    protected void getSearchData(SearchParam param, BaseCallBackListener listener) {
        SearchModel.getSearchData(param, listener);
    }

    private void renderSearchFilter(SearchFilter searchFilter) {
        if (searchFilter != null) {
            mVSearchFilter.setDataIfNoData(searchFilter);
        }
    }

    private void renderSearchList(List<Commodity> list, boolean isRefresh) {
        List<Object> datas = null;
        if (!ArrayUtil.isNullOrEmpty(list)) {
            datas = new ArrayList<>();
            datas.addAll(list);
        }
        // isFirstPage is passed as the adapter's refresh flag.
        mSearchAdapter.setDatas(datas, isRefresh);
    }

    private SearchFilter.OrderCondition getOrderCondition() {
        // Checked in priority order: sales volume descending, then price with 0 when the ascending
        // indicator is active, then price with 1 when the descending indicator is active. "All"
        // yields null.
        return mVFactorVolume.isActivated() ? new SearchFilter.OrderCondition("salesVolume", 1)
                : mVFactorPriceAsc.isActivated() ? new SearchFilter.OrderCondition("price", 0)
                : mVFactorPriceDesc.isActivated() ? new SearchFilter.OrderCondition("price", 1)
                : null;
    }

    private SearchFilter.CommodityTypeCondition getTypeCondition() {
        return mVSearchFilter.getTypeCondition();
    }

    private SearchFilter.PriceCondition getPriceCondition() {
        return mVSearchFilter.getPriceCondition();
    }

    private SearchFilter.TagCondition getTagCondition() {
        return mVSearchFilter.getTagCondition();
    }

    private boolean isFactorFilterActivated() {
        return !SearchFilter.CommodityTypeCondition.isDeprecated(getTypeCondition())
            || !SearchFilter.PriceCondition.isDeprecated(getPriceCondition())
            || !SearchFilter.TagCondition.isDeprecated(getTagCondition());
    }

    @Override
    public String getPagePositionId() {
        return "searchResultPage";
    }

    protected void enableRefreshTask() {
        // The task is created at most once while mRefreshTask is set. It redraws the
        // recommendation rows every 100 ms for as long as the activity is running.
        if (mSearchRecommendAdapter != null && mSearchRecommendAdapter.getCount() > 0) {

            if (mRefreshTask == null) {
                mRefreshTask = new Runnable() {

                    @Override
                    public void run() {
                        if (isActivityRunning()) {
                            mSearchRecommendAdapter.notifyDataSetChanged();
                            // Reschedules itself only while the activity is running. Once it
                            // stops, the field stays set, so enableRefreshTask will not start it
                            // again until removeRefreshTask clears it.
                            mHandler.postDelayed(mRefreshTask, 100);
                        }
                    }
                };
                mHandler.postDelayed(mRefreshTask, 100);
            }
        }
    }

    protected void removeRefreshTask() {
        if (mRefreshTask != null) {
            // Cancels any pending run and clears the field so the task can be created again.
            mHandler.removeCallbacks(mRefreshTask);
            mRefreshTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Sort and filter controls are handled here. Any other view falls through to the base
        // activity.
        if (!onFactorClick(v))
            super.onClick(v);
    }

    private boolean onFactorClick(View v) {
        return onFactorAllOrVolumeClick(v) || onFactorPriceClick(v) || onFactorFilterClick(v);
    }

    private boolean onFactorAllOrVolumeClick(View v) {
        boolean result = false;
        if (v == mVFactorAll || v == mVFactorVolume) {
            // Tapping the already-active control consumes the click without clearing the sort or
            // searching again.
            if (!v.isActivated()) {
                // Reset all sort factors
                mVFactorAll.setActivated(false);
                mVFactorVolume.setActivated(false);
                mVFactorPriceText.setActivated(false);
                mVFactorPriceAsc.setActivated(false);
                mVFactorPriceDesc.setActivated(false);

                // Clears all sort indicators, including both price arrows, then activates only the
                // tapped control before searching again.
                v.setActivated(true);

                refresh();
            }
            result = true;
        }
        return result;
    }

    private boolean onFactorPriceClick(View v) {
        boolean result = true;
        if (v == mVFactorPrice) {
            mVFactorAll.setActivated(false);
            mVFactorVolume.setActivated(false);
            mVFactorPriceText.setActivated(true);

            // Each tap on price flips the direction. The first tap, or any tap after another sort
            // was chosen, selects ascending, and the next selects descending.
            if (mVFactorPriceAsc.isActivated()) {
                mVFactorPriceAsc.setActivated(false);
                mVFactorPriceDesc.setActivated(true);
            } else {
                mVFactorPriceDesc.setActivated(false);
                mVFactorPriceAsc.setActivated(true);
            }

            refresh();
        } else {
            result = false;
        }
        return result;
    }

    private boolean onFactorFilterClick(View v) {
        boolean result;
        if (v == mVFactorFilter) {
            // Opening the drawer does not search by itself. The drawer-closed listener decides
            // whether to refresh.
            mVDrawer.openDrawer(mVSearchFilter);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating redraw so that nothing stays queued on the main-looper handler after
        // the activity is gone.
        removeRefreshTask();
    }
}
