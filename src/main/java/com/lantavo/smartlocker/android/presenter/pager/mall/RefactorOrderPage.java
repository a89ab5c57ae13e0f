/*
 * Shows one tab's orders as an expandable list and falls back to recommended commodities when
 * there are none. The host pushes data in through setData. render fills orderList and expands
 * every group, then setCommodities reads the order count to choose which container is visible and
 * which list the to-top button follows. Pull-to-refresh asks the host OrderActivity2 for orders
 * again instead of loading here, and each data push ends the refresh animation. Tapping a group or
 * any child opens that order's detail page.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.market.RefactorOrder;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.OrderActivity2;
import com.lantavo.smartlocker.android.presenter.adapter.RefactorOrderExpandableListAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.mall.RecommendationCommoditiesAdapter;
import com.lantavo.smartlocker.android.presenter.pager.RefreshLazyBasePage;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.view.ToTopView;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RefactorOrderPage extends RefreshLazyBasePage {

    /**
     * Indexed by the constructor's position, so valid positions are 0 to 5; the last entry is
     * empty.
     */
    private static final String[] EMPTY_DESCRIPTIONS = new String[]{"您还没有订单噢~", "您没有待付款订单", "您没有待发货订单", "您没有已发货订单", "您没有退货订单", ""};

    private List<RefactorOrder> orderList = new ArrayList<>();
    private ExpandableListView mVList;
    private RefactorOrderExpandableListAdapter adapter;

    private ListView mVRecommendationList;
    private RecommendationCommoditiesAdapter mRecommendationAdapter;
    private int position;
    private View mVToMarket;
    private DogRunningRefreshLayout listContainer;
    private ToTopView toTopView;

    @Override
    public int viewStubId() {
        return R.layout.order_view_stub;
    }

    public RefactorOrderPage(BaseActivity activity, int position) {
        super(activity);
        this.position = position;
    }

    @Override
    protected View initView() {
        mVList = (ExpandableListView) view.findViewById(R.id.swipe_target);
        adapter = new RefactorOrderExpandableListAdapter(activity);
        mVList.setAdapter(adapter);
        mVList.setGroupIndicator(null);
        // Returning true consumes the tap, so tapping a header opens the detail page instead of
        // collapsing the group.
        mVList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                skipOrderDetailPage(groupPosition);
                return true;
            }
        });

        mVList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                skipOrderDetailPage(groupPosition);
                return true;
            }
        });

        mVRecommendationList = (ListView) view.findViewById(R.id.recommendation_list);
        // Inflated without a parent and later added as a header of the recommendation list, so the
        // empty message scrolls with the recommendations.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_no_orders, null);

        mVToMarket = emptyView.findViewById(R.id.go_to_market);
        toTopView = (ToTopView) view.findViewById(R.id.to_top);

        TextView emptyDesc = (TextView) emptyView.findViewById(R.id.tv_empty_desc);
        // A position outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
        emptyDesc.setText(EMPTY_DESCRIPTIONS[position]);
        ViewUtil.setClicks(this, mVToMarket);

        listContainer = (DogRunningRefreshLayout) view.findViewById(R.id.recommend_list_container);
        listContainer.setOnRefreshListener(this);
        mVRecommendationList.addHeaderView(emptyView);
        mRecommendationAdapter = new RecommendationCommoditiesAdapter(activity, true, "OrderList");
        mVRecommendationList.setAdapter(mRecommendationAdapter);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mVToMarket) {
            activity.startActivity(MainActivity.newIntent(activity, 2));
        } else {
            super.onClick(v);
        }
    }

    /**
     * Left empty; orders arrive only through setData from the host.
     */
    @Override
    public void getData(boolean needCache) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getOrders();
    }

    /**
     * Requires the page to be hosted in OrderActivity2; any other host makes this cast throw
     * ClassCastException.
     */
    private void getOrders() {
        ((OrderActivity2) activity).getOrders(false);
    }

    private void skipOrderDetailPage(int position) {
        // groupPosition indexes orderList, the same list handed to the adapter, so the positions
        // line up.
        RefactorOrder order = orderList.get(position);
        RefactorOrderExpandableListAdapter.skipOrderDetailPage(activity, order);
    }

    public void setData(List<RefactorOrder> datas, List<Recommendation> recommendations) {
        // render runs first because setCommodities decides what to show from the refreshed
        // orderList.
        render(datas);
        setCommodities(recommendations);
        finisRefreshingOrLoading();
    }

    public void setCommodities(List<Recommendation> datas) {
        // With orders, the recommendations are hidden and the order list's swipe layout is shown;
        // without orders, the swipe layout is hidden.
        if (ArrayUtil.getCount(orderList) > 0) {
            ViewUtil.setVisibility(View.GONE, listContainer);
            ViewUtil.setVisibility(View.VISIBLE, mVSwipeToLoadLayout);
            toTopView.setScrollView(mVList);
        } else {
            // An empty or null recommendation list keeps whatever the adapter showed before.
            if (ArrayUtil.getCount(datas) > 0) {
                mRecommendationAdapter.setDatas(datas);
            }
            ViewUtil.setVisibility(View.VISIBLE, listContainer);
            ViewUtil.setVisibility(View.GONE, mVSwipeToLoadLayout);
            toTopView.setScrollView(mVRecommendationList);
        }
    }

    public void render(List<RefactorOrder> datas) {
        finisRefreshingOrLoading();
        orderList.clear();
        // Null or empty input leaves the list empty, which makes setCommodities show the
        // recommendation view.
        if (!ArrayUtil.isNullOrEmpty(datas)) {
            orderList.addAll(datas);
            for (int i = 0; i < orderList.size(); i++) {
                // Every group is expanded so each order's items show without a tap.
                mVList.expandGroup(i);
            }
        }
        adapter.setDatas(orderList);
    }

    @Override
    public void finisRefreshingOrLoading() {
        super.finisRefreshingOrLoading();
        // There are two refresh layouts, so this also stops the recommendation container's
        // indicator.
        listContainer.setRefreshing(false);
    }
}
