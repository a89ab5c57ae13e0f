/*
 * Carries the recharge record answer: the status from StatusInfo plus one Record per diamond
 * order, in the order the server lists them.
 */
package com.lantavo.zchat.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * The answer of the recharge record request: the user's diamond orders, the latest first.
 */
public class ZChatRechargeRecordInfo extends StatusInfo {

    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /**
     * One diamond order: the diamonds bought, the price in millionths of a yuan, when, and its
     * state as the server words it (paid, unpaid...).
     */
    public static class Record {
        /**
         * The diamonds the order buys, as a whole count.
         */
        private long diamond;
        /**
         * Divide by 1,000,000 to get yuan: 68000000 is 68 yuan.
         */
        private long price;
        /**
         * Kept as the server's text; nothing here parses it into a time.
         */
        private String dateTime;
        /**
         * Text for display, not a code; nothing here compares it to known states.
         */
        private String statusDesc;

        public long getDiamond() {
            return diamond;
        }

        public void setDiamond(long diamond) {
            this.diamond = diamond;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }
}
