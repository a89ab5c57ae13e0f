/*
 * Hosts the order list fragment in the content container under a header with a back button. The
 * fragment can read the page index from the launching intent, and getOrders asks it to reload.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.RefactorOrderFrament;

/**
 * 我的订单
 */
public class OrderActivity2 extends BaseActivity {
    /**
     * Extra key read by getIndexPage; unlike the keys below, it is not final.
     */
    public static String PAGE_INDEX = "PAGE_INDEX";
    public static final String ORDER_STATUS_CHANGED_INTENT = "ORDER_STATUS_CHANGED_INTENT";
    public static final String ORDER_STATUS_CHANGED_ORIGINAL_ORDER_STATUS = "ORDER_STATUS_CHANGED_ORIGINAL_ORDER_STATUS";
    public static final String ORDER_STATUS_CHANGED_NOW__ORDER_STATUS = "ORDER_STATUS_CHANGED_NOW__ORDER_STATUS";
    public static final String ORDER_STATUS_CHANGED_ORDER_ID = "ORDER_STATUS_CHANGED_ORDER_ID";

    private RefactorOrderFrament orderFrament;

    @Override
    protected int getContentView() {
        return R.layout.order_activity2;
    }

    @Override
    protected void initView() {
        setHeaderShow(true);
        setCenterText(R.string.my_order);
        isShowBack(true);
        orderFrament = new RefactorOrderFrament();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content_container, orderFrament);
        // commitAllowingStateLoss commits even after the activity's state has been saved, at the
        // cost that this add may be lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    public int getIndexPage(){
        // Defaults to 0 when the intent has no page index.
        return getIntent().getIntExtra(PAGE_INDEX,0);
    }

    public void getOrders(boolean needCache){
        // Does nothing before initView has created the fragment.
        if(orderFrament!=null){
            orderFrament.getData(needCache);
        }
    }

    @Override
    public String getPagePositionId() {
        return "myOrderList";
    }
}
