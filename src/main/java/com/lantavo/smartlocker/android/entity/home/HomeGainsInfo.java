/*
 * A StatusInfo subclass holding one Result with the user's income figures. The total, yesterday's
 * and spendable balance are long values, and the estimated annual rate is kept as text.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.lantavo.network.bean.StatusInfo;

/**
 * 个人收益实体类
 *
 */
public class HomeGainsInfo extends StatusInfo {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * String concatenation calls Result.toString, and a null result prints as result=null instead
     * of throwing.
     */
    @Override
    public String toString() {
        return "HomeGainsInfo{" +
                "result=" + result +
                '}';
    }

    /**
     * Static nested class, so it can be created without a HomeGainsInfo instance, unlike the inner
     * Result in HomeFloatInfo.
     */
    public static class Result {
        /**
         * The amounts are plain longs with no unit stated here, and an unset one reads as 0.
         */
        private long allincom;          //历史总收益
        private long yesterdayincome;   //昨日收益
        private long balance;           //当前可消耗余额
        /**
         * Kept as a String rather than a number, so nothing here parses or checks its format.
         */
        private String annualrevenue;   //预估年化收益


        public long getAllincom() {
            return allincom;
        }

        public void setAllincom(long allincom) {
            this.allincom = allincom;
        }

        public long getYesterdayincome() {
            return yesterdayincome;
        }

        public void setYesterdayincome(long yesterdayincome) {
            this.yesterdayincome = yesterdayincome;
        }

        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public String getAnnualrevenue() {
            return annualrevenue;
        }

        public void setAnnualrevenue(String annualrevenue) {
            this.annualrevenue = annualrevenue;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "allincom=" + allincom +
                    ", yesterdayincome=" + yesterdayincome +
                    ", balance=" + balance +
                    ", annualrevenue='" + annualrevenue + '\'' +
                    '}';
        }
    }
}
