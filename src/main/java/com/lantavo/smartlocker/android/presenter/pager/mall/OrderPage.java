package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.Order;
import com.lantavo.smartlocker.android.entity.market.OrderInfo;
import com.lantavo.smartlocker.android.model.market.OrderModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.OrderActivity2;
import com.lantavo.smartlocker.android.presenter.adapter.OrderExpandableListAdapter;
import com.lantavo.smartlocker.android.presenter.pager.RefreshLazyBasePage;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 订单页面
 */
public class OrderPage extends RefreshLazyBasePage {
    private OrderExpandableListAdapter adapter;
    private List<Order> orderList = new ArrayList<Order>();

    /**
     * 订单列表
     */
    private ExpandableListView mVList;

    /**
     * 订单状态
     */
    private int orderStatus = 0;

    /**
     * 空视图
     */
    private View noOrderHeaderView;


    public OrderPage(BaseActivity context, int orderStatus) {
        super(context);
        this.orderStatus = orderStatus;
    }

    @Override
    public int viewStubId() {
        return R.layout.order_view_stub;
    }

    @Override
    protected View initView() {
        mVList = (ExpandableListView) view.findViewById(R.id.swipe_target);
        mVList.setGroupIndicator(null);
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
        return view;
    }

    @Override
    public void getData(boolean isFresh) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        ((OrderActivity2) activity).getOrders(false);
    }

    /**
     * 打开订单详情页
     */
    private void skipOrderDetailPage(int groupPosition) {
        Order order = orderList.get(groupPosition);
        String url = ServiceUrlConstants.URL.getBillDetailUrl();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", UserSecretInfoUtil.getUserId());
        params.put("orderId", order.orderId);
        params.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
        url = UrlUtils.joint(url, params);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_TITLE", "订单详情");
        bundle.putString("WEB_VIEW_LOAD_URL", url);
        Intent intent = new Intent(activity, RefreshWebViewActivity.class);
        intent.putExtra("WebviewBundelName", bundle);
        activity.startActivity(intent);
    }

    public void setData(List<Order> data) {
        render(data);
    }

    public void render(List<Order> data) {
        orderList.clear();
        if (data == null || data.isEmpty()) {
            mVList.setAdapter((OrderExpandableListAdapter) null);
            if (noOrderHeaderView == null) {
                noOrderHeaderView = View.inflate(activity, R.layout.order_no_header, null);
                mVList.addHeaderView(noOrderHeaderView);
            } else {
                try {
                    mVList.removeHeaderView(noOrderHeaderView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mVList.addHeaderView(noOrderHeaderView);
            }
            adapter = new OrderExpandableListAdapter(activity, orderList, mVList);
            mVList.setAdapter(adapter);
        } else {
            if (noOrderHeaderView != null) {
                try {
                    mVList.removeHeaderView(noOrderHeaderView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Collections.sort(data);
            orderList.addAll(data);
            adapter = new OrderExpandableListAdapter(activity, orderList, mVList);
            mVList.setAdapter(adapter);
            for (int i = 0; i < orderList.size(); i++) {
                mVList.expandGroup(i);
            }
        }
        finisRefreshingOrLoading();
    }

    /**
     * 获取订单记录
     */
    private void getOrders(boolean isFresh) {
        OrderModel.getOrderListV2(isFresh, BaseApplication.getContext(), UserSecretInfoUtil.readAccessToken().getToken(), new BaseCallBackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                if (data != null && data.getOrdersInfo() != null) {
                    if (data.getOrdersInfo().isEmpty()) {
                        if (noOrderHeaderView == null) {
                            noOrderHeaderView = View.inflate(activity, R.layout.order_no_header, null);
                            mVList.addHeaderView(noOrderHeaderView);
                        } else {
                            try {
                                mVList.removeHeaderView(noOrderHeaderView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mVList.addHeaderView(noOrderHeaderView);
                        }

                        if (adapter == null)
                            adapter = new OrderExpandableListAdapter(activity, orderList, mVList);
                        mVList.setAdapter(adapter);
                        return;
                    } else {
                        if (noOrderHeaderView != null) {
                            try {
                                mVList.removeHeaderView(noOrderHeaderView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    orderList.clear();
                    List<Order> orderList = data.getOrdersInfo();
                    Collections.sort(orderList);
                    OrderPage.this.orderList.addAll(orderList);
                    adapter = new OrderExpandableListAdapter(activity, OrderPage.this.orderList, mVList);
                    mVList.setAdapter(adapter);
                    for (int i = 0; i < OrderPage.this.orderList.size(); i++) {
                        mVList.expandGroup(i);
                    }
                }
                finisRefreshingOrLoading();
            }

            @Override
            public void onFailure(ResponseException e) {
                finisRefreshingOrLoading();
            }

            @Override
            public void tokenError() {
                finisRefreshingOrLoading();
            }
        });
    }

}
