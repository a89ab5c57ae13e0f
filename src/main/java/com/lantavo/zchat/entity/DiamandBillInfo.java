/*
 * Carries the server's answer to the diamond bill request: the status fields come from StatusInfo
 * and the bills come as a list of BillingItem, filled through the setters.
 */
package com.lantavo.zchat.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * The answer of the diamond bill request: the user's diamond bills of the last 30 days.
 */
public class DiamandBillInfo extends StatusInfo {

    /**
     * Held as the answer gives it; nothing here sorts it or turns null into an empty list.
     */
    private List<BillingItem> billingItems;

    public List<BillingItem> getBillingItems() {
        return billingItems;
    }

    public void setBillingItems(List<BillingItem> billingItems) {
        this.billingItems = billingItems;
    }

    /**
     * One diamond bill: what it was, its amount in diamonds (negative when spent) and its time.
     */
    public static class BillingItem {
        private String desc;
        /**
         * A double, so a bill may hold part of a diamond; -20 reads as 20 diamonds spent.
         */
        private double amount;
        /**
         * Kept as the text the server sent; nothing here parses it into a time.
         */
        private String dateTime;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }
}
