/*
 * Models one order card in a group-buying list, with order and pay-order ids, status text and
 * code, a group flag and a list of the order's commodities. Fields are package-private and reached
 * through plain getters and setters that do no checking or conversion. The commodity entries use
 * the inner OrderCommodityInfo class. Because that class is not static, each entry can only be
 * created through an enclosing GroupCardItem.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import java.util.List;

/**
 * Desc:卡片item实体类
 */
public class GroupCardItem {

    /**
     * Static and not final, so one value is shared by all cards and any code may reassign it.
     */
    public static int GROUP_RUNNING_STATE = 10;
    String payOrderId; // 支付订单的id，用于继续支付
    /**
     * Kept apart from payOrderId. Its getter and setter sit at the end of the class.
     */
    String orderId;
    String groupStatusDesc;  // 拼团状态文案描述
    String orderStatusDesc;  // 支付状态文案描述
    /**
     * Set independently of orderStatusDesc, and nothing here keeps the code and its text
     * consistent.
     */
    int orderStatus;  // 订单状态
    boolean isGroup;  // 是否为拼团订单

    public String getGroupStatusDesc() {
        return groupStatusDesc;
    }

    public void setGroupStatusDesc(String groupStatusDesc) {
        this.groupStatusDesc = groupStatusDesc;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<OrderCommodityInfo> getOrderCommodityArray() {
        return orderCommodityArray;
    }

    public void setOrderCommodityArray(List<OrderCommodityInfo> orderCommodityArray) {
        // Stores the given list reference itself, so later changes to the caller's list show
        // through this card.
        this.orderCommodityArray = orderCommodityArray;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Declared after its accessors and has no initializer, so it is null until set.
     */
    List<OrderCommodityInfo> orderCommodityArray; // 订单的商品列表

    /**
     * A non-static inner class, so creating one needs an enclosing instance, as in card.new
     * OrderCommodityInfo().
     */
    public class OrderCommodityInfo {
        int groupNeedPeople;//达成拼团需要几人
        String commodityName; // 商品名称
        double realWorth; // 商品价格
        /**
         * count is a String rather than a number, so any arithmetic on it needs parsing first.
         */
        String count;
        String description;
        /**
         * Pairs with groupNeedPeople, for example 2 joined out of 3 needed. No check keeps the
         * joined count at or below the needed count.
         */
        int groupJoinPeople;
        int commodityType;
        String groupid;

        public int getCommodityType() {
            return commodityType;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setCommodityType(int commodityType) {
            this.commodityType = commodityType;
        }

        public int getGroupJoinPeople() {
            return groupJoinPeople;
        }

        public void setGroupJoinPeople(int groupJoinPeople) {
            this.groupJoinPeople = groupJoinPeople;
        }

        String thumbnail;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Separate from realWorth. Both are doubles set on their own, with no relation enforced
         * here.
         */
        double unitPrice;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public double getRealWorth() {
            return realWorth;
        }

        public void setRealWorth(double realWorth) {
            this.realWorth = realWorth;
        }

        public int getGroupNeedPeople() {
            return groupNeedPeople;
        }

        public void setGroupNeedPeople(int groupNeedPeople) {
            this.groupNeedPeople = groupNeedPeople;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
