/*
 * Holds one order of the older list and ranks such orders by creation time. The static is*State
 * checks compare a raw status code, so callers need no Order object, and compareTo turns
 * createTime into milliseconds through DateUtil.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.smartlocker.android.entity.PayInfo;
import com.lantavo.util.info.android.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * Order of the older order list (RefactorOrder is the newer form). orderStatus is one of the
 * *_STATE codes; ALL is the tab that shows every order. Orders sort newest first.
 */
public class Order implements Comparable<Order> {
    /**
     * A tab code rather than a state: every is*State check returns false for 0.
     */
    public static final int ALL = 0;
    public static final int WAIT_PAY_STATE = 1;
    public static final int WAIT_DELIVERY_STATE = 2;
    public static final int ALREADY_DELIVERY_STATE = 3;
    public static final int REFUND_STATE = 4;

    public String orderId;
    public int orderStatus;
    public String orderStatusDesc;
    public String createTime;
    public int isfreePost;
    public double realWorth;
    public double postPrice;
    public List<OrderCommodityInfo> orderCommodityArray;
    private PayInfo payInfo;

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public static boolean isWaitPayState(int orderStatus) {
        return orderStatus == WAIT_PAY_STATE;
    }

    public static boolean isWaitDeliveryState(int orderStatus) {
        return orderStatus == WAIT_DELIVERY_STATE;
    }

    public static boolean isAlreadyDeliveryState(int orderStatus) {
        return orderStatus == ALREADY_DELIVERY_STATE;
    }

    public static boolean isRefundState(int orderStatus) {
        return orderStatus == REFUND_STATE;
    }

    /**
     * A later createTime ("yyyy-MM-dd HH:mm:ss") comes first; a time that doesn't parse counts as
     * the oldest.
     */
    @Override
    public int compareTo(Order order) {
        long time = timeOf(createTime);
        // order must not be null, since its createTime is read directly.
        long other = timeOf(order.createTime);
        // The reversed comparison puts the newest first: 17:00 against 16:00 returns -1. Comparing
        // the longs directly avoids the overflow that casting their difference to an int could
        // cause.
        return time > other ? -1 : (time < other ? 1 : 0);
    }

    private static long timeOf(String createTime) {
        Date date = DateUtil.defaultParse(createTime);
        // A time that doesn't parse becomes 0, the epoch, so it sorts after every real time, and
        // two such orders compare equal.
        return date == null ? 0 : date.getTime();
    }

    /**
     * One line of the order: name, description, picture, unit price and count, as public fields
     * only.
     */
    public static class OrderCommodityInfo {
        public String commodityName;
        public String description;
        public String thumbnail;
        public double unitPrice;
        public int count;
    }
}
