/*
 * Carries, beside the status, a list of status and count pairs for the user's orders, one
 * SubAlertOrder per status.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response counting the user's orders by status (1 to pay, 2 to deliver, 3 to take,
 * 4 after sale) in categoriesLen; null until set.
 */
public class AlertOrderInfo extends StatusInfo {

    private List<SubAlertOrder> categoriesLen;

    public List<SubAlertOrder> getCategoriesLen() {
        return categoriesLen;
    }

    public void setCategoriesLen(List<SubAlertOrder> categoriesLen) {
        this.categoriesLen = categoriesLen;
    }

    /**
     * One pair: orderstatus, such as 2, and length, the number of orders in it, such as 3 for
     * three orders waiting for delivery.
     */
    public static class SubAlertOrder {
        private int orderstatus;
        private int length;

        public int getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(int orderstatus) {
            this.orderstatus = orderstatus;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }
}
