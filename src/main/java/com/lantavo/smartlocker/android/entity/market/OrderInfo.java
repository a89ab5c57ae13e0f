/*
 * Wraps the order list of a status answer; ordersInfo stays null until set, and the getter returns
 * the very list that was set, not a copy.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Server response of the older order list, carrying the orders alongside the status fields
 * inherited from StatusInfo.
 */
public class OrderInfo extends StatusInfo {

    private List<Order> ordersInfo;

    public List<Order> getOrdersInfo() {
        return ordersInfo;
    }

    public void setOrdersInfo(List<Order> ordersInfo) {
        this.ordersInfo = ordersInfo;
    }
}
