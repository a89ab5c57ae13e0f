/*
 * Shows the user's orders as five swipeable tabs: all, waiting for payment, waiting for delivery,
 * delivered, and refund/after-sales. Each tab is an OrderPage, created lazily and cached in pagers
 * by tab index. The adapter and the page-change listener share that cache. getOrders fetches the
 * order list, splits it into per-status lists, sorts each one, and pushes them to every cached
 * page whose view stub is inflated. A receiver registered in initData and unregistered in
 * onDestroy reloads the list without cache two seconds after an order-status broadcast.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.Order;
import com.lantavo.smartlocker.android.entity.market.OrderInfo;
import com.lantavo.smartlocker.android.library.PagerSlidingTabStrip;
import com.lantavo.smartlocker.android.model.market.OrderModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.OrderActivity2;
import com.lantavo.smartlocker.android.presenter.pager.LazyBasePage;
import com.lantavo.smartlocker.android.presenter.pager.mall.OrderPage;
import com.lantavo.user.UserSecretInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 订单fragment
 */
@Deprecated
public class OrderFragment extends BaseFragmentNoHeader {

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private OrderStatusChangedBroadcastReceiver orderStatusChangedBroadcastReceiver;
    /**
     * Tab order fixes the index used by every switch in this class: 0 all, 1 wait pay, 2 wait
     * delivery, 3 delivered, 4 refund. Its length of five is also the adapter's page count.
     */
    private String[] titles = new String[]{"全部", "待付款", "待发货", "已发货", "退货/售后"};
    private ViewPager viewpager;
    private BaseActivity baseActivity;

    /**
     * These lists stay null until the first getOrders success. After that, each load replaces all
     * five with new lists rather than changing the old ones.
     */
    private List<Order> mAllOrders;
    private List<Order> mWaitDeliverOrders;
    private List<Order> mAlreadyDeliverOrders;
    private List<Order> mRefundOrders;
    private List<Order> mWaitPayOrders;
    /**
     * Entries are never removed. destroyItem only detaches a view, so a tab scrolled back into
     * range reuses its cached page and data.
     */
    private Map<Integer, LazyBasePage> pagers = new HashMap<>();

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.order_list_fragment, null);
    }

    @Override
    protected void initData() {
        // The hosting activity must be a BaseActivity here, and an OrderActivity2 for the cast in
        // the setCurrentItem call below.
        baseActivity = (BaseActivity) getActivity();
        pagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        //先表示Fragment添加第一个，其他的等滑动到该页面时添加
        final LazyBasePage lazyBasePage = new OrderPage(baseActivity, Order.ALL);
        // It is cached before the adapter is set so that instantiateItem(0) reuses this page
        // instead of building a second one.
        pagers.put(0,lazyBasePage);
        lazyBasePage.inflateViewStub();
        viewpager.setAdapter(new OrderPagerAdapter());
        pagerSlidingTabStrip.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Uses the same index-to-status mapping as instantiateItem, so whichever of the
                // two runs first creates the cached page.
                LazyBasePage lazyBasePage = pagers.get(position);
                if (lazyBasePage == null) {
                    switch (position) {
                        case 0:
                            lazyBasePage = new OrderPage(baseActivity, Order.ALL);
                            break;
                        case 1:
                            lazyBasePage = new OrderPage(baseActivity, Order.WAIT_PAY_STATE);
                            break;
                        case 2:
                            lazyBasePage = new OrderPage(baseActivity, Order.WAIT_DELIVERY_STATE);
                            break;
                        case 3:
                            lazyBasePage = new OrderPage(baseActivity, Order.ALREADY_DELIVERY_STATE);
                            break;
                        default:
                            lazyBasePage = new OrderPage(baseActivity, Order.REFUND_STATE);
                            break;
                    }
                    pagers.put(position, lazyBasePage);
                }
                // The stub state is read before inflating. Only a page inflated just now is filled
                // after the delay; one already inflated got its data from getOrders. For example,
                // the first swipe to tab 2 reads false, inflates, and after 500 ms receives
                // mWaitDeliverOrders. A later visit reads true and skips that refresh.
                final boolean viewStubInflate = ((OrderPage) lazyBasePage).isViewStubInflate();
                lazyBasePage.inflateViewStub();
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!viewStubInflate) {
                            notifyDataSetChanged(position);
                        }
                    }
                }, 500);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after the listener is attached, so a nonzero start index goes through
        // onPageSelected and inflates that tab.
        setCurrentItem(((OrderActivity2) baseActivity).getIndexPage());
        // The first load may be served from cache; reloads triggered by the receiver pass false.
        getOrders(true);
        orderStatusChangedBroadcastReceiver = new OrderStatusChangedBroadcastReceiver();
        // The receiver matches only this action string, which the broadcaster must use as well.
        IntentFilter intentFilter = new IntentFilter("ORDER_STATUS_CHANGED_INTENT");
        baseActivity.registerReceiver(orderStatusChangedBroadcastReceiver, intentFilter);
    }

    public void setCurrentItem(int indexPage){
        // Index 0 is already the pager's current item. The null check covers a call made before
        // initData has found the pager.
        if (indexPage==0 || viewpager==null) {
            return;
        }
        viewpager.setCurrentItem(indexPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData, which is also the only place the receiver is
        // created.
        baseActivity.unregisterReceiver(orderStatusChangedBroadcastReceiver);
    }

    private class OrderStatusChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getOrders' onSuccess and onFailure hide the bar again.
            showProgressBar(true);
            if (intent.getAction().equals("ORDER_STATUS_CHANGED_INTENT")) {
                // The reload waits 2000 ms and bypasses the cache, so it asks for the list anew.
                BaseApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrders(false);
                    }
                }, 2000);
            }
        }
    }

    private class OrderPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // Position must be 0..4, the bounds of titles.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        //初始化具体的控件
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's view is added to the container and also returned as the page key, so
            // isViewFromObject can compare by identity.
            LazyBasePage lazyBasePage = pagers.get(position);
            if (lazyBasePage == null) {
                switch (position) {
                    case 0:
                        lazyBasePage = new OrderPage(baseActivity, Order.ALL);
                        break;
                    case 1:
                        lazyBasePage = new OrderPage(baseActivity, Order.WAIT_PAY_STATE);
                        break;
                    case 2:
                        lazyBasePage = new OrderPage(baseActivity, Order.WAIT_DELIVERY_STATE);
                        break;
                    case 3:
                        lazyBasePage = new OrderPage(baseActivity, Order.ALREADY_DELIVERY_STATE);
                        break;
                    default:
                        lazyBasePage = new OrderPage(baseActivity, Order.REFUND_STATE);
                        break;
                }
                pagers.put(position, lazyBasePage);
            }
            View view = lazyBasePage.getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the View that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return (v == obj);
        }
    }

    /**
     * needCache goes straight to OrderModel. The access token is read at call time, so each reload
     * uses the current token.
     */
    public void getOrders(boolean needCache) {
        //获取订单列表..........
        OrderModel.getOrderListV2(
                needCache,
                BaseApplication.getContext(),
                UserSecretInfoUtil.readAccessToken().getToken(),
                new BaseCallBackListener<OrderInfo>() {

                    @Override
                    public void onSuccess(OrderInfo orderInfo) {
                        // A null result or a null order list resets all five lists to empty. The
                        // sorts and refreshes below then run on empty lists.
                        if(orderInfo!=null && orderInfo.getOrdersInfo()!=null){
                            OrderFragment.this.mAllOrders = orderInfo.getOrdersInfo();
                            OrderFragment.this.mWaitDeliverOrders = new ArrayList<Order>();
                            OrderFragment.this.mAlreadyDeliverOrders = new ArrayList<Order>();
                            OrderFragment.this.mRefundOrders = new ArrayList<Order>();
                            OrderFragment.this.mWaitPayOrders = new ArrayList<Order>();
                            // Each order lands in at most one status list: the first matching
                            // check wins, in the order wait pay, wait delivery, delivered, refund.
                            // An order that matches none of them appears only under "all", and one
                            // matching both wait pay and refund goes only to wait pay.
                            for (Order order : mAllOrders) {
                                if (Order.isWaitPayState(order.orderStatus)) {
                                    mWaitPayOrders.add(order);
                                } else if (Order.isWaitDeliveryState(order.orderStatus)) {
                                    mWaitDeliverOrders.add(order);
                                } else if (Order.isAlreadyDeliveryState(order.orderStatus)) {
                                    mAlreadyDeliverOrders.add(order);
                                } else if (Order.isRefundState(order.orderStatus)) {
                                    mRefundOrders.add(order);
                                }
                            }
                        }else{
                            OrderFragment.this.mAllOrders = new ArrayList<Order>();
                            OrderFragment.this.mWaitDeliverOrders = new ArrayList<Order>();
                            OrderFragment.this.mAlreadyDeliverOrders = new ArrayList<Order>();
                            OrderFragment.this.mRefundOrders = new ArrayList<Order>();
                            OrderFragment.this.mWaitPayOrders = new ArrayList<Order>();
                        }
                        //排序
                        Collections.sort(mAllOrders);
                        Collections.sort(mWaitDeliverOrders);
                        Collections.sort(mAlreadyDeliverOrders);
                        Collections.sort(mRefundOrders);
                        Collections.sort(mWaitPayOrders);

                        //刷新
                        if (pagers != null && !pagers.isEmpty()) {
                            Set<Integer> set = pagers.keySet();
                            for (Integer integer : set) {
                                notifyDataSetChanged(integer);
                            }
                        }
                        showProgressBar(false);
                    }

                    @Override
                    public void onFailure(ResponseException exception) {
                        // Failure keeps the lists from the previous load and re-pushes them to the
                        // cached pages.
                        if (pagers != null && !pagers.isEmpty()) {
                            Set<Integer> set = pagers.keySet();
                            for (Integer integer : set) {
                                notifyDataSetChanged(integer);
                            }
                        }
                        showProgressBar(false);
                    }

                    @Override
                    public void tokenError() {
                        // Refreshes the cached pages the same way onFailure does.
                        if (pagers != null && !pagers.isEmpty()) {
                            Set<Integer> set = pagers.keySet();
                            for (Integer integer : set) {
                                notifyDataSetChanged(integer);
                            }
                        }
                    }
                });
    }

    //刷新操作
    private void notifyDataSetChanged(Integer integer) {

        // Maps a tab index to its list; an index outside 0..4 leaves datList null. Every page this
        // class caches is an OrderPage, which the cast below relies on.
        LazyBasePage lazyBasePage = pagers.get(integer);
        List<Order> datList = null;
        switch (integer) {
            case 0:
                datList = mAllOrders;
                break;
            case 1:
                datList = mWaitPayOrders;
                break;
            case 2:
                datList = mWaitDeliverOrders;
                break;
            case 3:
                datList = mAlreadyDeliverOrders;
                break;
            case 4:
                datList = mRefundOrders;
                break;
        }
        // Only inflated pages take data. A page inflated later is filled by the delayed refresh in
        // onPageSelected.
        if(((OrderPage) lazyBasePage).isViewStubInflate()) {
            ((OrderPage) lazyBasePage).setData(datList);
        }
    }
}
