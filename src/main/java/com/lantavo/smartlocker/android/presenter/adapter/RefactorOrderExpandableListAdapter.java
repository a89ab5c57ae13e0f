/*
 * Binds a list of orders to an ExpandableListView, with one group per order and one child row per
 * commodity plus a trailing summary row. The list starts unset and is supplied through setDatas,
 * which also refreshes the view. The trailing child position has no commodity, so getChild returns
 * null there. getChildType maps that null to type 0, which getChildView renders as the summary.
 * Commodity rows are drawn greyed with a tag when RefactorOrder.isReturnState says the item is in
 * a return state. The summary's button, and any caller using the static skipOrderDetailPage,
 * records a footprint and then opens the order's detail URL in a web view.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.PayInfo;
import com.lantavo.smartlocker.android.entity.market.RefactorOrder;
import com.lantavo.smartlocker.android.entity.salestracking.Source;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RefactorOrderExpandableListAdapter extends BaseExpandableListAdapter {

    private static final String TAG = RefactorOrderExpandableListAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Stays null until setDatas is called. getChildrenCount guards against that, but getGroup,
     * getChild and the view methods do not.
     */
    private List<RefactorOrder> list;

    public RefactorOrderExpandableListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps in the new list reference and tells the list view to rebuild its rows.
     */
    public void setDatas(List<RefactorOrder> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        int count = ArrayUtil.getCount(list);
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildrenCount is the only child lookup that checks for a missing list.
        if (list == null) {
            return 0;
        }
        
        List<RefactorOrder.OrderCommodityInfo> orderCommodityInfos = list.get(groupPosition).orderCommodityList;
        // Adds one child for the summary row. For example, 2 commodities give 3 children, and a
        // null commodity list gives 1.
        return orderCommodityInfos == null ? 0 + 1 : orderCommodityInfos.size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<RefactorOrder.OrderCommodityInfo> orderCommodityInfoList = list.get(groupPosition).orderCommodityList;
        if (orderCommodityInfoList != null && !orderCommodityInfoList.isEmpty()) {
            // Positions at or past the commodity count return null, which marks the summary row.
            return childPosition < orderCommodityInfoList.size() ? orderCommodityInfoList.get(childPosition) : null;
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Separate recycle pools for summary and commodity rows keep the tag casts in getChildView
        // valid.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 0 is the summary row (null child) and type 1 is a commodity row.
        Object object = getChild(groupPosition, childPosition);
        return object == null ? 0 : 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VRCommodityOrderViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.order_list_item, null);
            viewHolder = new VRCommodityOrderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VRCommodityOrderViewHolder) convertView.getTag();
        }

        RefactorOrder order = list.get(groupPosition);
        viewHolder.mVOrderDate.setText(DateUtil.format10(DateUtil.defaultParse(order.createTime)));
        // The status text comes from orderDesc on this order type.
        viewHolder.mVOrderStatus.setText(order.orderDesc);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Summary row branch, which handles the trailing child of every group.
        if (getChildType(groupPosition, childPosition) == 0) {
            CommodityOrderViewHolder2 viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.order_list_item_3, null);
                viewHolder = new CommodityOrderViewHolder2(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CommodityOrderViewHolder2) convertView.getTag();
            }

            RefactorOrder order = list.get(groupPosition);
            int commodityCount = order.orderCommodityList == null ? 0 : order.orderCommodityList.size();
            viewHolder.mVCommodityCount.setText("共" + commodityCount + "件");

            PayInfo payInfo = order.getPayInfo();
            // Pay info amounts are divided by 1E06. For example, an actual fee of 30000000 becomes
            // 30.0 before being scaled to 2 decimals.
            if (payInfo != null) {
                double actualPrice = PayInfo.getActualFee(payInfo) / 1E06;
                double postPrice = payInfo.getShippingfee() / 1E06;
                viewHolder.mVMoney.setText(Misc.scale(actualPrice, 2));
                viewHolder.mVPostPrice.setText(Misc.scale(postPrice, 2));
            } else {
                // Without pay info, realWorth is passed to Misc.scale as is, and the shipping fee
                // is "0" when isfreePost is 1 or postPrice divided by 1E06 when it is 0.
                viewHolder.mVMoney.setText(Misc.scale(order.realWorth, 2));
                if (order.isfreePost == 1) {
                    viewHolder.mVPostPrice.setText("0");
                } else if (order.isfreePost == 0) {
                    viewHolder.mVPostPrice.setText(Misc.scale(order.postPrice / 1E06, 2));
                }
            }

            // The wait-pay check takes the whole order here, not just a status code. Visibility is
            // set both ways because rows are recycled.
            if (RefactorOrder.isWaitPayState(order)) {
                viewHolder.mVOrderPay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mVOrderPay.setVisibility(View.GONE);
            }
            // Binds the current order to the holder so the button click opens the right order.
            viewHolder.setData(order);
        } else {
            CommodityOrderViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.order_list_item_2, null);
                viewHolder = new CommodityOrderViewHolder((convertView));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CommodityOrderViewHolder) convertView.getTag();
            }

            RefactorOrder order = list.get(groupPosition);
            // Type 1 is only returned when getChild found an element, so childPosition indexes
            // orderCommodityList safely here.
            RefactorOrder.OrderCommodityInfo orderCommodityInfo = order.orderCommodityList.get(childPosition);
            viewHolder.mVCount.setText("x" + orderCommodityInfo.count);
            viewHolder.mVCommodityDescription.setText(orderCommodityInfo.description);
            viewHolder.mVCommodityPrice.setText("￥" + Misc.scale(orderCommodityInfo.unitPrice, 2));
            // Falls back to "--" when the commodity object is missing or its name is empty.
            String commodityName = "--";
            if(orderCommodityInfo.commodity!=null&&!TextUtils.isEmpty(orderCommodityInfo.commodity.commodityName)){
                commodityName = orderCommodityInfo.commodity.commodityName;
            }
            
            viewHolder.mVCommodityName.setText(commodityName);
            ImageLoader.loadImage(orderCommodityInfo.thumbnail, viewHolder.mVImg);
            // Passes 0 as the logistics status when the item has no logistics record.
            boolean isReturnState = RefactorOrder.isReturnState(orderCommodityInfo.orderstatus,
                    orderCommodityInfo.logistics != null ? orderCommodityInfo.logistics.getLogisticsStatus() : 0);

            // Return-state rows show the tag view and grey every text field with 0xff999999.
            if (isReturnState) {
                ViewUtil.setVisibility(View.VISIBLE, viewHolder.mVTag);
                viewHolder.mVCommodityName.setTextColor(0xff999999);
                viewHolder.mVCommodityPrice.setTextColor(0xff999999);
                viewHolder.mVCommodityDescription.setTextColor(0xff999999);
                viewHolder.mVCount.setTextColor(0xff999999);
            } else {
                // These colours must be reset for normal rows because a recycled view may have
                // been greyed for a returned item. The count keeps 0xff999999 in both cases.
                ViewUtil.setVisibility(View.GONE, viewHolder.mVTag);
                viewHolder.mVCommodityName.setTextColor(0xff666666);
                viewHolder.mVCommodityPrice.setTextColor(0xff333333);
                viewHolder.mVCommodityDescription.setTextColor(0xff666666);
                viewHolder.mVCount.setTextColor(0xff999999);
            }

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class VRCommodityOrderViewHolder extends MyBaseAdapter.ViewHolder {
        private TextView mVOrderDate;//order_date
        private TextView mVOrderStatus;//order_status


        protected VRCommodityOrderViewHolder(View view) {
            super(view);
            mVOrderDate = (TextView) view.findViewById(R.id.order_date);
            mVOrderStatus = (TextView) view.findViewById(R.id.order_status);
        }
    }

    public class CommodityOrderViewHolder extends MyBaseAdapter.ViewHolder {

        private ImageView mVImg;//commodity_img
        private TextView mVCommodityName;//commodity_name
        private TextView mVCommodityPrice;//commodity_price
        private TextView mVCommodityDescription;//commodity_description
        private TextView mVCount;//commodity_count
        /**
         * Tag view shown only on return-state rows. It is kept as a plain View because only its
         * visibility changes.
         */
        private View mVTag;//tag
        protected CommodityOrderViewHolder(View view) {
            super(view);
            mVImg = (ImageView) view.findViewById(R.id.commodity_img);
            mVTag =  view.findViewById(R.id.tag);
            mVCommodityName = (TextView) view.findViewById(R.id.commodity_name);
            mVCommodityPrice = (TextView) view.findViewById(R.id.commodity_price);
            mVCommodityDescription = (TextView) view.findViewById(R.id.commodity_description);
            mVCount = (TextView) view.findViewById(R.id.commodity_count);
        }
    }

    /**
     * Holder for the summary row. It handles clicks on its own button.
     */
    public class CommodityOrderViewHolder2 extends MyBaseAdapter.ViewHolder implements View.OnClickListener {

        private TextView mVCommodityCount;
        private TextView mVMoney;
        private TextView mVPostPrice;
        private TextView mVOrderPay;
        private RefactorOrder order;

        protected CommodityOrderViewHolder2(View view) {
            super(view);
            mVCommodityCount = (TextView) view.findViewById(R.id.commodity_count);
            mVMoney = (TextView) view.findViewById(R.id.order_money);
            mVPostPrice = (TextView) view.findViewById(R.id.post_price_tv);
            mVOrderPay = (TextView) view.findViewById(R.id.order_pay);
            mVOrderPay.setOnClickListener(this);
        }

        private void setData(RefactorOrder order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            if (v == mVOrderPay) {
                skipOrderDetailPage(v.getContext(), order);
            }
        }
    }

    /**
     * Static, so it can be called without an adapter instance. It records a footprint before
     * building the URL, then appends the user id, order id and device id to the order's
     * orderJumpPath.
     */
    public static void skipOrderDetailPage(Context context, RefactorOrder order) {

        // Records a sales-tracking footprint tagged with source "myOrderList" before the page
        // opens.
        FootprintsTracking.footPrint(context,new Source("myOrderList", null));

        String url = order.orderJumpPath;
        // LinkedHashMap keeps the query parameters in insertion order when they are iterated.
        Map<String, String> queryParameters = new LinkedHashMap<String, String>();
        queryParameters.put("userId", UserSecretInfoUtil.getUserId());
        queryParameters.put("orderId", order.orderId);
        queryParameters.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));

        url = UrlUtils.joint(url, queryParameters);
        // The title and URL are packed under WEB_VIEW_TITLE and WEB_VIEW_LOAD_URL, and the bundle
        // is passed as the WebviewBundelName extra to RefreshWebViewActivity.
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_TITLE",
                "订单详情");
        bundle.putString("WEB_VIEW_LOAD_URL", url);

        Intent intent = new Intent(context, RefreshWebViewActivity.class);
        intent.putExtra("WebviewBundelName", bundle);
        context.startActivity(intent);
    }


}
