/*
 * Shows the user's orders in five tabs (all, awaiting payment, awaiting shipment, shipped,
 * returns/after-sales), each backed by a RefactorOrderPage that is created on demand and kept in
 * pagers by tab index. getData loads the orders into the shared mRefactorOrdersHolder and, while
 * none are stored, the recommended commodities. notifyAllPagers holds back pushing data into the
 * pages until both requests have answered, unless a non-empty order list arrives first. A page
 * receives data only once its view stub is inflated, which happens on selection or for the
 * starting tab. A receiver registered in initData and unregistered in onDestroy reloads the orders
 * when an order-status broadcast arrives.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.SimpleBaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.market.RefactorOrder;
import com.lantavo.smartlocker.android.entity.market.RefactorOrderInfo;
import com.lantavo.smartlocker.android.entity.market.RefactorOrdersHolder;
import com.lantavo.smartlocker.android.library.PagerSlidingTabStrip;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.model.market.RefactorOrderModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.OrderActivity2;
import com.lantavo.smartlocker.android.presenter.pager.LazyBasePage;
import com.lantavo.smartlocker.android.presenter.pager.mall.RefactorOrderPage;

import java.util.List;

public class RefactorOrderFrament extends BaseFragmentNoHeader {
    private BaseActivity baseActivity;
    /**
     * The array length sets the page count, and index i matches case i in notifyDataSetChanged.
     */
    private String[] titles = new String[] { "全部", "待付款", "待发货", "已发货", "退货/售后" };
    /**
     * Keys are tab positions, filled lazily by instantiateItem and onPageSelected, and by initData
     * for tab 0.
     */
    private SparseArray<LazyBasePage> pagers = new SparseArray<LazyBasePage>();

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager viewpager;
    private RefactorOrdersHolder mRefactorOrdersHolder = new RefactorOrdersHolder();
    private List<Recommendation> mRecommendationCommodities;
    private OrderStatusChangedBroadcastReceiver orderStatusChangedBroadcastReceiver;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.order_list_fragment, null);
    }

    @Override
    protected void initData() {
        baseActivity = (BaseActivity)getActivity();
        pagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        viewpager.setAdapter(new OrderPagerAdapter());
        // Keeps up to three pages on each side of the current one alive, so the views of nearby
        // tabs are not destroyed while swiping.
        viewpager.setOffscreenPageLimit(3);
        pagerSlidingTabStrip.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // The adapter may not have created this tab's page yet, so it is created here
                // under the same key.
                LazyBasePage lazyBasePage = pagers.get(position);
                if(lazyBasePage == null){
                    lazyBasePage = new RefactorOrderPage(baseActivity, position);
                    pagers.put(position, lazyBasePage);
                }
                // Records whether the stub was already inflated before inflating it. Only a page
                // inflated just now gets data pushed, 100 ms later, because notifyDataSetChanged
                // skips pages whose stubs are not yet inflated.
                final boolean viewStubInflate = ((RefactorOrderPage)lazyBasePage).isViewStubInflate();
                lazyBasePage.inflateViewStub();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!viewStubInflate) {notifyDataSetChanged(position);}
                    }
                }, 100);
            }
        });
        // Starts the order and recommendation requests before the starting tab is chosen; their
        // results reach only pages whose stubs are inflated.
        getData(true);

        // The host activity must be an OrderActivity2; any other BaseActivity throws
        // ClassCastException here.
        final int cur = ((OrderActivity2) baseActivity).getIndexPage();
        // Tab 0 is already current, so selecting it does not fire onPageSelected; its page is
        // therefore created and inflated directly.
        if(cur == 0){
            RefactorOrderPage lazyBasePage = new RefactorOrderPage(baseActivity, cur);
            pagers.put(0, lazyBasePage);
            lazyBasePage.inflateViewStub();
        }else {
            // Any other starting tab is selected 100 ms later, which fires onPageSelected and
            // inflates that tab's page.
            viewpager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentItem(cur);
                }
            }, 100);
        }
        IntentFilter intentFilter = new IntentFilter("ORDER_STATUS_CHANGED_INTENT");
        orderStatusChangedBroadcastReceiver = new OrderStatusChangedBroadcastReceiver();
        // Registered on the activity and must be matched by the unregister call in onDestroy.
        baseActivity.registerReceiver(orderStatusChangedBroadcastReceiver, intentFilter);
    }

    public void setCurrentItem(int indexPage){
        // Index 0 is the pager's default, so it is skipped.
        if(indexPage == 0){
            return;
        }
        if(viewpager != null){
            viewpager.setCurrentItem(indexPage);
        }
    }

    private class OrderPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses the same lazy lookup as onPageSelected, so both paths share one page per tab.
            LazyBasePage lazyBasePage = pagers.get(position);
            if(lazyBasePage == null){
                lazyBasePage = new RefactorOrderPage(baseActivity, position);
                pagers.put(position, lazyBasePage);
            }
            View view = lazyBasePage.getView();
            container.addView(view);
            // The page's view is itself the key object, which isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseActivity.unregisterReceiver(orderStatusChangedBroadcastReceiver);
    }

    public void getData(boolean needCache) {
        RefactorOrderModel.getOrderList(BaseApplication.getContext(), new ZSimpleInternetCallback<RefactorOrderInfo>(BaseApplication.getContext(), RefactorOrderInfo.class, false, false) {
            @Override
            public void onSuccess(boolean cache, RefactorOrderInfo info) {
                showProgressBar(false);
                // Stores the orders in the shared holder, from which notifyDataSetChanged reads
                // each tab's list.
                mRefactorOrdersHolder.setAllOrders(info.getOrdersInfo());
                notifyAllPagers(true, true);
            }

            @Override
            public void onFailure(ResponseException exception) {
                super.onFailure(exception);
                showProgressBar(false);
                notifyAllPagers(true, false);
            }
        });
        // Recommendations are requested only while none are stored; a failed request leaves the
        // field null, so the next getData tries again.
        if (mRecommendationCommodities == null) {getRecommendationCommodities();}
    }

    /**
     * Once set, neither flag is reset: hasRequestOrder marks that an order response has been
     * handled, and hasRequestComm marks that a recommendation response came before any order
     * response.
     */
    boolean hasRequestOrder;
    boolean hasRequestComm;

    /**
     * Trace: if a non-empty order list arrives first, pages are pushed at once. If an empty or
     * failed order response arrives first, it only sets hasRequestOrder, and the later
     * recommendation response pushes. If recommendations arrive first, they only set
     * hasRequestComm, and the later order response pushes either way. After the first order
     * response, every call pushes.
     */
    private void notifyAllPagers(boolean isOrderFinish, boolean isOrderSuccess){
        if(hasRequestOrder){
            noti();
        }else{
            if(isOrderFinish){
                if(isOrderSuccess && mRefactorOrdersHolder.getAllOrders().size() > 0){
                    noti();
                }else {
                    if(hasRequestComm){
                        noti();
                    }
                }
                hasRequestOrder = true;
            }else {
                hasRequestComm = true;
            }
        }
    }

    private void noti(){
        if (pagers == null || pagers.size() == 0) {return;}
        for (int i = 0, size = pagers.size(); i < size; i++) {
            notifyDataSetChanged(i);
        }
    }

    /**
     * Picks the holder list for the tab and hands it, with the recommendations, to the page only
     * if its stub is inflated; an uninflated page gets its data when it is selected.
     */
    private void notifyDataSetChanged(Integer position) {
        LazyBasePage lazyBasePage = pagers.get(position);
        List<RefactorOrder> orderList = null;
        // Positions 0 to 4 match the titles; any other position leaves orderList null.
        switch (position) {
            case 0:
                orderList = mRefactorOrdersHolder.getAllOrders();
                break;
            case 1:
                orderList = mRefactorOrdersHolder.getWaitPayOrders();
                break;
            case 2:
                orderList = mRefactorOrdersHolder.getWaitDeliverOrders();
                break;
            case 3:
                orderList = mRefactorOrdersHolder.getAlreadyDeliverOrders();
                break;
            case 4:
                orderList = mRefactorOrdersHolder.getRefundOrders();
                break;
        }
        if(((RefactorOrderPage)lazyBasePage).isViewStubInflate()){
            ((RefactorOrderPage)lazyBasePage).setData(orderList, mRecommendationCommodities);
        }
    }

    public void getRecommendationCommodities(){
        ShoppingCartModel scm = new ShoppingCartModel();
        // Both outcomes call notifyAllPagers(false, false), so a failed request still releases any
        // push that is waiting on it.
        scm.getRecommendCommodities(null,new SimpleBaseCallBackListener<List<Recommendation>>() {

            @Override
            public void onSuccess(List<Recommendation> recommendationCommodities) {
                mRecommendationCommodities = recommendationCommodities;
                notifyAllPagers(false, false);
            }

            @Override
            public void onFailure(ResponseException exception) {
                super.onFailure(exception);
                notifyAllPagers(false, false);
            }
        });
    }

    private class OrderStatusChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the progress bar for any broadcast this receiver gets; getData's callback
            // hides it again.
            showProgressBar(true);
            if (intent.getAction().equals("ORDER_STATUS_CHANGED_INTENT")) {
                // Reloads the orders two seconds later through the application handler, calling
                // getData with needCache false.
                BaseApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, 2000);
            }
        }

    }
}
