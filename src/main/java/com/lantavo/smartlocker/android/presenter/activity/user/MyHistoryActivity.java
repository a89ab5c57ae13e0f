/*
 * Shows the user's browsing history as a paged list, with a recommendation list when there is no
 * history. Each page of locally saved history rows, ordered by time, is sent with a request to
 * HistoryModel. The returned commodities get their save times from the local rows by position, are
 * appended to mData, and are marked by trim() where a new date group starts. An edit mode lets the
 * user select rows and delete them. The scroll listener, getHistoryList and onRightTxtClick share
 * mCurPage, mData and the adapter's edit flag.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.SimpleBaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.database.HistoryDB;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.personal.HistoryCommodity;
import com.lantavo.smartlocker.android.entity.personal.HistoryCommodityListInfo;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.model.market.HistoryModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.adapter.HistoryAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.mall.RecommendationCommoditiesAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.ToTopView;
import com.lantavo.smartlocker.android.view.refresh.LoadView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 历史足迹
 */
public class MyHistoryActivity extends BaseActivity implements HistoryAdapter.OnCheckedListener {

    private RecyclerView mHistoryList;
    /**
     * Bottom bar with select-all and delete; it is visible only while the adapter is in edit mode.
     */
    private View mBottom;
    private View mCheckBoxAllContainer;
    private CheckBox mCheckBoxAll;
    private TextView bottomButton;
    private TextView mTvCheckallMsg;
    /**
     * Bound to whichever of the two lists is visible at the moment.
     */
    private ToTopView mVToTopView;
    private ListView mVRecommendationList;
    private View mVToMarket;
    private HistoryAdapter mHistoryAdapter;
    /**
     * 往下滚动历史到第几页
     */
    private int mCurPage;
    /**
     * Null until the first successful load; after that it holds every page loaded so far.
     */
    private List<HistoryCommodity> mData;
    /**
     * Footer of the history list that shows loading, failed and no-more states.
     */
    private LoadView mLoadview;

    private RecommendationCommoditiesAdapter mRecommendationAdapter;
    /*全选和删除*/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the checkbox's container or its label flips the checkbox by hand, then asks
            // the adapter to check all rows.
            if (view == mCheckBoxAllContainer || view == mTvCheckallMsg) {
                if (mCheckBoxAll.isChecked()) {
                    mCheckBoxAll.setChecked(false);
                } else {
                    mCheckBoxAll.setChecked(true);
                }
                if (mHistoryAdapter != null) {
                    mHistoryAdapter.checkAll();
                }
            } else if (view == bottomButton) {
                // The adapter returns how many rows it removed, which picks between the two
                // messages.
                int count = mHistoryAdapter.delete();
                mCheckBoxAll.setChecked(false);
                if (count > 0) {
                    Misc.alert(MyHistoryActivity.this, "删除成功");
                } else {
                    Misc.alert(MyHistoryActivity.this, "没有选择任何商品");
                }
            } else if (view == mVToMarket) {
                // Opens MainActivity with the argument 2, for the button in the empty-history
                // header.
                startActivity(MainActivity.newIntent(MyHistoryActivity.this, 2));
            }
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_history;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("我的足迹");
        setRightTxt("编辑");
        mHistoryList = (RecyclerView) findViewById(R.id.history_list);
        mBottom = findViewById(R.id.shopping_cart_bottom);
        mCheckBoxAllContainer = findViewById(R.id.check_all_container);
        mCheckBoxAllContainer.setOnClickListener(onClickListener);
        mCheckBoxAll = (CheckBox) findViewById(R.id.check_all);
        bottomButton = (TextView) findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(onClickListener);
        mTvCheckallMsg = (TextView) findViewById(R.id.check_all_msg);
        mVToTopView = (ToTopView) findViewById(R.id.to_top);
        initList();
        initRecommondList();
    }

    public void getRecommendationCommodities() {
        // Only the success case is handled here; the result replaces the recommendation adapter's
        // data.
        new ShoppingCartModel().getRecommendCommodities(null, new SimpleBaseCallBackListener<List<Recommendation>>() {
            @Override
            public void onSuccess(List<Recommendation> recommendationList) {
                mRecommendationAdapter.setDatas(recommendationList);
            }
        });
    }

    private void initRecommondList() {
        mVRecommendationList = (ListView) findViewById(R.id.recommendation_list);
        // The empty-history view is added as a header, so it shows above the recommendations when
        // the history is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view_history, null);
        mVToMarket = view.findViewById(R.id.btn_emptyview);
        mVToMarket.setOnClickListener(onClickListener);
        mVRecommendationList.addHeaderView(view);
        mRecommendationAdapter = new RecommendationCommoditiesAdapter(this, true, "OrderList");
        mVRecommendationList.setAdapter(mRecommendationAdapter);
    }

    @Override
    public void onRightTxtClick(View view) {
        super.onRightTxtClick(view);
        mHistoryAdapter.setEdit(!mHistoryAdapter.isEdit());
        setRightTxt(mHistoryAdapter.isEdit() ? "完成" : "编辑");
        mCheckBoxAll.setChecked(false);
        // The bottom bar shows only in edit mode, and the select-all box is cleared on every
        // toggle so it never outlives a mode switch.
        mBottom.setVisibility(!mHistoryAdapter.isEdit() ? View.GONE : View.VISIBLE);
        // 如果从编辑态切换到正常态,重新获取数据，并显示
        if ((!mHistoryAdapter.isEdit() && mData != null && mData.size() == 0) || mHistoryAdapter.isEdited()) {
            getHistoryList(true);
        }
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mHistoryList.setLayoutManager(manager);
        mHistoryList.addOnScrollListener(mOnScrollListener);
        mHistoryList.setHasFixedSize(true);
        View view = View.inflate(this, R.layout.loadview, null);
        mLoadview = (LoadView) view.findViewById(R.id.load_view);
        // mData is still null at this point; the adapter gets real rows later through setDatas.
        mHistoryAdapter = new HistoryAdapter(mHistoryList, this, mData);
        mHistoryAdapter.setFooterView(view);
        mHistoryAdapter.setOnCheckedListener(this);
        mHistoryList.setAdapter(mHistoryAdapter);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Direction 1 means downward, so this fires once scrolling stops at the bottom of
                // the list.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void loadMore() {
        // Paging is suppressed in edit mode so selections are not disturbed by appended rows.
        // After a failed first load, this load is the first one.
        if (!mHistoryAdapter.isEdit()) {
            getHistoryList(mData == null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the history list again; an empty result from the reload below switches
        // back to recommendations.
        mHistoryList.setVisibility(View.VISIBLE);
        mVRecommendationList.setVisibility(View.GONE);
        mVToTopView.setScrollView(mHistoryList);
        // History is fetched again only when nothing is loaded, so returning to a filled list
        // keeps its pages and scroll position.
        if (mHistoryAdapter == null || mHistoryAdapter.noData()) {
            getHistoryList(true);
        }
    }

    private void getHistoryList(boolean isFirst) {
        // A first load starts again from page 0 with the full-screen progress bar; later loads use
        // the footer and move on one page.
        if (isFirst) {
            mCurPage = 0;
            showProgressBar(true, true);
        } else {
            mLoadview.showLoading();
            mCurPage++;
        }
        // 如果有本地缓存的列表
        final List<HistoryCommodity> list = HistoryDB.getInstance().queryAllOrderByTime(mCurPage);
        HistoryModel.getCommodityInfo(new ZSimpleInternetCallback<HistoryCommodityListInfo>(this, HistoryCommodityListInfo.class, false, false) {

            @Override
            public void onFailure(ResponseException responseException) {
                super.onFailure(responseException);
                // When a first load fails, only the progress bar is hidden and mData keeps its old
                // value, so a null mData makes the next load-more a first load again.
                if (isFirst) {
                    showProgressBar(false);
                } else {
                    // The failed page is asked for again on the next load-more.
                    mCurPage--;
                    mLoadview.failedToLoad();
                }
            }

            @Override
            public void onSuccess(boolean hasCache, HistoryCommodityListInfo obj) {
                super.onSuccess(hasCache, obj);
                List<HistoryCommodity> result = obj.getInfos();
                // Fewer than 20 results is taken as the last page; a full page of 20 leaves more
                // loading enabled.
                if (result.size() == 0 || result.size() < 20) {
                    mLoadview.finishLoadingWithNomore("没有更多足迹");
                } else {
                    mLoadview.finishLoadingWithMore();
                }
                // Must run before trim(), which groups rows by the save time set here.
                migrateTime(list, result);
                if (isFirst) {
                    // A first load replaces all earlier pages instead of appending to them.
                    mData = new ArrayList<>();
                    showProgressBar(false);
                }
                mData.addAll(result);
                trim();
                // With no rows at all, the recommendation list takes over, is fetched, and the
                // edit action text is cleared so edit mode can't be entered.
                if (mData.size() == 0) {
                    mVRecommendationList.setVisibility(View.VISIBLE);
                    mHistoryList.setVisibility(View.GONE);
                    mVToTopView.setScrollView(mVRecommendationList);
                    getRecommendationCommodities();
                    setRightTxt("");
                } else {
                    setRightTxt("编辑");
                    mVRecommendationList.setVisibility(View.GONE);
                    mHistoryList.setVisibility(View.VISIBLE);
                    mVToTopView.setScrollView(mHistoryList);
                }
                // The adapter always gets the whole accumulated list, not just the new page.
                mHistoryAdapter.setDatas(mData);
            }
        }, list);
    }

    /**
     * Copies save times by position: row i of the server result gets the time of local row i. The
     * result must therefore be in the same order as the local rows and have at least as many
     * entries, or get(i) throws IndexOutOfBoundsException.
     */
    private void migrateTime(List<HistoryCommodity> hisowList, List<HistoryCommodity> hisCommList) {
        for (int i = 0; i < hisowList.size(); i++) {
            long time = hisowList.get(i).getSaveTime();
            hisCommList.get(i).setSaveTime(time);
        }
    }


    /**
     * 在日期相同的一段列表中标记第一个为true
     */
    private void trim() {
        // firstYear keeps the year of row 0; curYear and curDay track the row before the current
        // one.
        int year, curYear = 0, firstYear = 0;
        int day, curDay = 0;
        Calendar calendar = GregorianCalendar.getInstance();
        HistoryCommodity his;
        // Rows are only ever set to true here, never back to false. Example: save times on day
        // 100, day 100 and day 101 of the same year mark rows 0 and 2.
        for (int i = 0; i < mData.size(); i++) {
            his = mData.get(i);
            calendar.setTimeInMillis(his.getSaveTime());
            day = calendar.get(Calendar.DAY_OF_YEAR);
            year = calendar.get(Calendar.YEAR);
            if (i == 0) {
                firstYear = curYear = year;
                curDay = day;
                his.setFirst(true);
            } else {
                // A change of year always starts a new group.
                if (year != curYear) {
                    his.setFirst(true);
                } else if (day != curDay) {
                    // A change of day within the same year is marked only when that year equals
                    // the first row's year.
                    if (year == firstYear) {
                        his.setFirst(true);
                    }
                }
                curYear = year;
                curDay = day;
            }
        }
    }

    @Override
    public void onAllChecked(boolean checked) {
        mCheckBoxAll.setChecked(checked);
    }

    @Override
    public String getPagePositionId() {
        // Fixed identifier that this screen reports to BaseActivity.
        return "myFootprintPage";
    }

}
