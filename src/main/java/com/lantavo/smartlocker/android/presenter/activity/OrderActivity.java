package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.ab.xz.zc.UrlConfig;
import cn.ab.xz.zc.OrderModel;
import cn.ab.xz.zc.OrderRefreshListener;
import cn.ab.xz.zc.OrderItemClickListener;
import cn.ab.xz.zc.OrderGroupClickListener;
import cn.ab.xz.zc.OrderChildClickListener;
import cn.ab.xz.zc.OrderLoadListener;
import cn.ab.xz.zc.OrderListAdapter;
import cn.ab.xz.zc.DeviceUtil;
import cn.ab.xz.zc.UrlUtil;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.Order;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Order list with pull-down refresh and pull-up paging. The static accessors let the listener
 * classes reach private fields.
 */
public class OrderActivity extends BaseActivity {
  private PullToRefreshExpandableListView refreshListView;
  private OrderListAdapter orderAdapter;
  private TextView noOrderText;
  private List<Order> orders = new ArrayList<>();

  public static TextView getNoOrderText(OrderActivity orderActivity) {
    return orderActivity.noOrderText;
  }


  /**
   * Returns the adapter it stores so a caller can assign it and use it in one expression.
   */
  public static OrderListAdapter setOrderAdapter(OrderActivity orderActivity, OrderListAdapter orderAdapter) {
    orderActivity.orderAdapter = orderAdapter;
    return orderAdapter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.order_activity;
  }

  @Override
  protected void initView() {
    setLeftArrowVisible(true);
    setHeaderTitle(R.string.my_order);
    setTouchEdge(true);
    refreshListView = (PullToRefreshExpandableListView) findViewById(R.id.order_pull_to_refresh_list_view);
    noOrderText = (TextView) findViewById(R.id.order_no_order_textView);
    refreshListView.setOnRefreshListener(new OrderRefreshListener(this));
    refreshListView.setOnItemClickListener(new OrderItemClickListener(this));
    refreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // Proxy (true, false) labels the top pull header and (false, true) the bottom footer.
    refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
    refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中");
    refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载数据");
    refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载下一页");
    refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载中");
    refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载数据");
    refreshListView.setPullToRefreshOverScrollEnabled(true);
    ((ExpandableListView) refreshListView.getRefreshableView()).setGroupIndicator(null);
    ((ExpandableListView) refreshListView.getRefreshableView()).setOnGroupClickListener(new OrderGroupClickListener(this));
    ((ExpandableListView) refreshListView.getRefreshableView()).setOnChildClickListener(new OrderChildClickListener(this));
    // Runs after all listeners are set, so the first result has somewhere to land.
    fetchOrders(true);
  }

  public static void showOrderDetail(OrderActivity orderActivity, int position) {
    orderActivity.openOrderDetail(position);
  }

  private void openOrderDetail(int position) {
    // position indexes orders directly, so it must be below orders.size().
    Order order = orders.get(position);
    String URL = UrlConfig.Market.getOrderDetailUrl();
    // LinkedHashMap keeps the query parameters in insertion order: userId, orderId, deviceId.
    Map<String, String> params = new LinkedHashMap<>();
    String userId = UserSecretInfoUtil.getUserId();
    params.put("userId", userId);
    String orderId = order.orderId;
    params.put("orderId", orderId);
    params.put("deviceId", DeviceUtil.getDeviceId(BaseApplication.getContext()));
    String url = UrlUtil.appendParams(URL, params);
    Bundle bundle = new Bundle();
    bundle.putString("WEB_VIEW_TITLE", "订单详情");
    bundle.putString("WEB_VIEW_LOAD_URL", url);
    Intent intent = new Intent(OrderActivity.this, RefreshWebViewActivity.class);
    // The bundle is nested under this extra name, so the receiving activity must read the same
    // spelling.
    intent.putExtra("WebviewBundelName", bundle);
    startActivity(intent);
  }

  private void fetchOrders(final boolean isFoot) {
    // Only isFoot true shows the loading indicator. The same flag is passed on to OrderModel.
    if (isFoot) {
      showLoading(true);
    }
    // Assumes a stored access token, because readAccessToken() is dereferenced without a check.
    String token = UserSecretInfoUtil.readAccessToken().getToken();
    OrderModel.loadOrders(isFoot, BaseApplication.getContext(), token, new OrderLoadListener(this));
  }

  /**
   * Returns the activity's own list rather than a copy, so changes made by callers show in the
   * screen's data.
   */
  public static List getOrders(OrderActivity orderActivity) {
    return orderActivity.orders;
  }

  public static void requestOrders(OrderActivity orderActivity, boolean isFoot) {
    orderActivity.fetchOrders(isFoot);
  }

  public static OrderListAdapter getOrderAdapter(OrderActivity orderActivity) {
    return orderActivity.orderAdapter;
  }

  public static PullToRefreshExpandableListView getRefreshListView(OrderActivity orderActivity) {
    return orderActivity.refreshListView;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
