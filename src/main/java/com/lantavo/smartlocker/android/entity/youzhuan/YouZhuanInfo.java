/*
 * Summary response: the StatusInfo status plus a Result whose fields fastjson fills from renamed
 * JSON keys, giving yesterday's and total income and two member counts.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.alibaba.fastjson.annotation.JSONField;
import com.lantavo.network.bean.StatusInfo;

public class YouZhuanInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Keeps Java names apart from the server keys: yesterdayxxincome maps to incomeYesterday,
     * allxxincome to incomeTotal, userwakeupcount to countMembersYesterday and teammatenumber to
     * countMembers.
     */
    public static class Result {

        @JSONField(name = "yesterdayxxincome")
        private double incomeYesterday;

        @JSONField(name = "userwakeupcount")
        private int countMembersYesterday;

        /**
         * This key is teammatenumber in lower case, while PKer and ZhuanTop read teammateNumber.
         * Each annotation must match its own payload exactly.
         */
        @JSONField(name = "teammatenumber")
        private int countMembers;

        @JSONField(name = "allxxincome")
        private double incomeTotal;

        public double getIncomeYesterday() {
            return incomeYesterday;
        }

        public void setIncomeYesterday(double incomeYesterday) {
            this.incomeYesterday = incomeYesterday;
        }

        public int getCountMembersYesterday() {
            return countMembersYesterday;
        }

        public void setCountMembersYesterday(int countMembersYesterday) {
            this.countMembersYesterday = countMembersYesterday;
        }

        public int getCountMembers() {
            return countMembers;
        }

        public void setCountMembers(int countMembers) {
            this.countMembers = countMembers;
        }

        public double getIncomeTotal() {
            return incomeTotal;
        }

        public void setIncomeTotal(double incomeTotal) {
            this.incomeTotal = incomeTotal;
        }
    }
}
