package com.lantavo.smartlocker.android.entity.spokesman;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the spokesman's earnings (settled in all and this month, unsettled, as
 * texts) and how many users they invited, in result.
 */
public class SpokesmanInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private String totalSettledAmount;
        private String monthlySettledAmount;
        private boolean hasCashBack;
        private String unsettledAmount;
        private boolean hasUnsettledCashBack;
        private int totalInvited;
        private int dailyInvited;

        public String getTotalSettledAmount() {
            return totalSettledAmount;
        }

        public void setTotalSettledAmount(String totalSettledAmount) {
            this.totalSettledAmount = totalSettledAmount;
        }

        public String getMonthlySettledAmount() {
            return monthlySettledAmount;
        }

        public void setMonthlySettledAmount(String monthlySettledAmount) {
            this.monthlySettledAmount = monthlySettledAmount;
        }

        public boolean isHasCashBack() {
            return hasCashBack;
        }

        public void setHasCashBack(boolean hasCashBack) {
            this.hasCashBack = hasCashBack;
        }

        public String getUnsettledAmount() {
            return unsettledAmount;
        }

        public void setUnsettledAmount(String unsettledAmount) {
            this.unsettledAmount = unsettledAmount;
        }

        public boolean isHasUnsettledCashBack() {
            return hasUnsettledCashBack;
        }

        public void setHasUnsettledCashBack(boolean hasUnsettledCashBack) {
            this.hasUnsettledCashBack = hasUnsettledCashBack;
        }

        public int getTotalInvited() {
            return totalInvited;
        }

        public void setTotalInvited(int totalInvited) {
            this.totalInvited = totalInvited;
        }

        public int getDailyInvited() {
            return dailyInvited;
        }

        public void setDailyInvited(int dailyInvited) {
            this.dailyInvited = dailyInvited;
        }
    }
}
