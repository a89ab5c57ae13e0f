/*
 * Binds a list of market orders to an ExpandableListView, with one group per order and one child
 * row per commodity plus one summary row at the end. Each group header shows the order's creation
 * date and status text. The trailing summary child shows the commodity count, the amount paid and
 * the shipping fee, plus a pay button while the order awaits payment. getChild returns null for
 * that trailing position, and getChildType turns the null into view type 0. getChildView uses that
 * type to choose between the summary layout and the commodity layout.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.PayInfo;
import com.lantavo.smartlocker.android.entity.market.Order;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.utils.MallUtils;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Text shown as the shipping fee when an order has no pay info and its isfreePost flag is 1.
     */
    private String FREE_POST_PRICE = "0";

    private Context mContext;

    private List<Order> list;
    private ExpandableListView expandableListView;

    /**
     * The adapter reads the caller's list directly rather than a copy, so changes to it appear
     * after notifyDataSetChanged.
     */
    public OrderExpandableListAdapter(Context context, List<Order> list, ExpandableListView expandableListView){
        mContext = context;
        this.expandableListView = expandableListView;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list means zero groups. getChildrenCount and the view methods do not check for
        // null and assume the list is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One extra child per group for the summary row. For example, 3 commodities give 4
        // children: positions 0 to 2 are commodities and position 3 is the summary. A null
        // commodity list still gives 1.
        List<Order.OrderCommodityInfo> orderCommodityInfos = list.get(groupPosition).orderCommodityArray;
        return orderCommodityInfos == null ? 0 + 1 : orderCommodityInfos.size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<Order.OrderCommodityInfo> orderCommodityInfoList = list.get(groupPosition).orderCommodityArray;
        // Any position at or past the end of the commodity list returns null, which marks it as
        // the summary row.
        if (orderCommodityInfoList != null && !orderCommodityInfoList.isEmpty()) {
            return childPosition < orderCommodityInfoList.size() ? orderCommodityInfoList.get(childPosition) : null;
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are only positions within the group. Because hasStableIds is false, the list does not
     * rely on them to track rows across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Two child view types keep summary rows and commodity rows in separate recycle pools. A
     * recycled convertView then always carries the matching holder, so the casts in getChildView
     * hold.
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 0 is the summary row (null child) and type 1 is a commodity row.
        Object object = getChild(groupPosition,childPosition);
        return object == null ? 0 : 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Uses the view-holder pattern: the holder is created once per inflated view, stored as
        // its tag and read back when the view is recycled.
        VRCommodityOrderViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.order_list_item, null);
            viewHolder = new VRCommodityOrderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VRCommodityOrderViewHolder) convertView.getTag();
        }

        Order order = list.get(groupPosition);
        // The createTime string is parsed by DateUtil.defaultParse and then reformatted with
        // DateUtil.format10 for display.
        viewHolder.mVOrderDate.setText(DateUtil.format10(DateUtil.defaultParse(order.createTime)));
        viewHolder.mVOrderStatus.setText(order.orderStatusDesc);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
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

            Order order = list.get(groupPosition);
            int commodityCount = order.orderCommodityArray == null ? 0 : order.orderCommodityArray.size();
            // Shows the number of commodities in the order, 0 when the list is null.
            viewHolder.mVCommodityCount.setText("共" + commodityCount + "件");

            // Pay info takes priority. Its amounts are divided by 1E06 before display, so a
            // shipping fee of 12500000 becomes 12.5 before being scaled to 2 decimals by
            // Misc.scale.
            PayInfo payInfo = order.getPayInfo();
            if (payInfo != null) {
                double actualPrice = PayInfo.getActualFee(payInfo) / 1E06;
                double postPrice = payInfo.getShippingfee() / 1E06;
                viewHolder.mVMoney.setText(Misc.scale(actualPrice, 2));
                viewHolder.mVPostPrice.setText(Misc.scale(postPrice, 2));
            } else {
                // Without pay info, realWorth is passed to Misc.scale unchanged, while postPrice
                // is divided by 1E06 first.
                viewHolder.mVMoney.setText(Misc.scale(order.realWorth, 2));
                if (order.isfreePost == 1) {
                    viewHolder.mVPostPrice.setText(FREE_POST_PRICE);
                } else if (order.isfreePost == 0) {
                    viewHolder.mVPostPrice.setText(Misc.scale(order.postPrice / 1E06, 2));
                }
            }

            // Visibility is set in both branches because a recycled row may still show the button
            // from the order it last displayed.
            if (Order.isWaitPayState(order.orderStatus)) {
                viewHolder.mVOrderPay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mVOrderPay.setVisibility(View.GONE);
            }
            // Stores the order on the holder so the pay button's click handler acts on the order
            // this row currently shows.
            viewHolder.setData(order);
        } else {
            // Commodity row branch. Type 1 is only returned when getChild found an element, so
            // childPosition is a valid index into orderCommodityArray here.
            CommodityOrderViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.order_list_item_2, null);
                viewHolder = new CommodityOrderViewHolder((convertView));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CommodityOrderViewHolder) convertView.getTag();
            }

            Order order = list.get(groupPosition);
            Order.OrderCommodityInfo orderCommodityInfo = order.orderCommodityArray.get(childPosition);
            viewHolder.mVCount.setText("x" + orderCommodityInfo.count);
            viewHolder.mVCommodityDescription.setText(orderCommodityInfo.description);
            // The unit price is prefixed with the yuan sign and scaled to 2 decimals.
            viewHolder.mVCommodityPrice.setText("￥" + Misc.scale(orderCommodityInfo.unitPrice, 2));
            viewHolder.mVCommodityName.setText(orderCommodityInfo.commodityName);
            // ImageLoader fills the image view from the thumbnail address.
            ImageLoader.loadImage(orderCommodityInfo.thumbnail, viewHolder.mVImg);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for the group header, with the order date and status views.
     */
    public class VRCommodityOrderViewHolder extends MyBaseAdapter.ViewHolder {
        private TextView mVOrderDate;//order_date
        private TextView mVOrderStatus;//order_status


        protected VRCommodityOrderViewHolder(View view) {
            super(view);
            mVOrderDate = (TextView) view.findViewById(R.id.order_date);
            mVOrderStatus = (TextView) view.findViewById(R.id.order_status);
        }
    }

    /**
     * Holder for one commodity row: thumbnail, name, unit price, description and quantity.
     */
    public class CommodityOrderViewHolder extends MyBaseAdapter.ViewHolder {

        private ImageView mVImg;//commodity_img
        private TextView mVCommodityName;//commodity_name
        private TextView mVCommodityPrice;//commodity_price
        private TextView mVCommodityDescription;//commodity_description
        private TextView mVCount;//commodity_count

        protected CommodityOrderViewHolder(View view) {
            super(view);
            mVImg = (ImageView) view.findViewById(R.id.commodity_img);
            mVCommodityName = (TextView) view.findViewById(R.id.commodity_name);
            mVCommodityPrice = (TextView) view.findViewById(R.id.commodity_price);
            mVCommodityDescription = (TextView) view.findViewById(R.id.commodity_description);
            mVCount = (TextView) view.findViewById(R.id.commodity_count);
        }
    }

    /**
     * Holder for the summary row. It listens for clicks on its own pay button.
     */
    public class CommodityOrderViewHolder2 extends MyBaseAdapter.ViewHolder implements View.OnClickListener {

        private TextView mVCommodityCount;
        private TextView mVMoney;
        private TextView mVPostPrice;
        private TextView mVOrderPay;
        private Order order;

        protected CommodityOrderViewHolder2(View view) {
            super(view);
            mVCommodityCount = (TextView) view.findViewById(R.id.commodity_count);
            mVMoney = (TextView) view.findViewById(R.id.order_money);
            mVPostPrice = (TextView) view.findViewById(R.id.post_price_tv);
            mVOrderPay = (TextView) view.findViewById(R.id.order_pay);
            mVOrderPay.setOnClickListener(this);
        }

        /**
         * Replaced on every bind, so after recycling the order field always refers to the order
         * last shown in this row.
         */
        private void setData(Order order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            if (v.equals(mVOrderPay)) {
                MallUtils.pay(order.orderId);
                skipOrderDetailPage(order);
            }
        }
    }

    /**
     * Builds the commodity pay page URL with user, order and device parameters and opens it in
     * RefreshWebViewActivity.
     */
    private void skipOrderPayPage(Order order) {
        String url = ServiceUrlConstants.URL.getWebCommodityPayPageUrl();
        // LinkedHashMap keeps the parameters in insertion order when they are iterated to build
        // the URL.
        Map<String, String> queryParameters = new LinkedHashMap<String, String>();
        queryParameters.put("userId", UserSecretInfoUtil.getUserId());
        queryParameters.put("fromUserId", UserSecretInfoUtil.getUserId());
        queryParameters.put("unVipPrice", String.valueOf(order.realWorth));
        queryParameters.put("commodityId", order.orderId);
        queryParameters.put("orderId", order.orderId);
        queryParameters.put("o_source", "1");
        queryParameters.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));

        url = UrlUtils.joint(url,queryParameters);
        // The title and the final URL go into a Bundle under WEB_VIEW_TITLE and WEB_VIEW_LOAD_URL.
        // That bundle is passed as the WebviewBundelName extra, the same layout
        // skipOrderDetailPage uses.
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_TITLE", "订单支付");
        bundle.putString("WEB_VIEW_LOAD_URL", url);

        Intent intent = new Intent(mContext, RefreshWebViewActivity.class);
        intent.putExtra("WebviewBundelName", bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens the bill detail page for the order, passing the user id, order id and device id as
     * query parameters.
     */
    private void skipOrderDetailPage(Order order) {
        String url = ServiceUrlConstants.URL.getBillDetailUrl();
        Map<String, String> queryParameters = new LinkedHashMap<String, String>();
        queryParameters.put("userId", UserSecretInfoUtil.getUserId());
        queryParameters.put("orderId", order.orderId);
        queryParameters.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));

        url = UrlUtils.joint(url,queryParameters);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_TITLE", "订单详情");
        bundle.putString("WEB_VIEW_LOAD_URL", url);

        Intent intent = new Intent(mContext, RefreshWebViewActivity.class);
        intent.putExtra("WebviewBundelName", bundle);
        mContext.startActivity(intent);
    }
}
