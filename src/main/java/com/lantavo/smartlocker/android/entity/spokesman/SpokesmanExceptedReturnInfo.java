/*
 * Reads the expected cash back answer and turns it into list rows. The answer is Result, with the
 * total and the cash back list. reorganization walks that list and returns a fresh list for the
 * list view, so the adapter never has to check for nulls.
 */
package com.lantavo.smartlocker.android.entity.spokesman;

import com.lantavo.network.bean.StatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Status response of the spokesman's expected cash back: the total (text) and the cash backs in
 * result.
 */
public class SpokesmanExceptedReturnInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The rows of the expected cash back list: the answer's cash backs in order, empty ones left
     * out; an empty list when there are none.
     */
    public static List<SpokesmanExceptedReturn> reorganization(SpokesmanExceptedReturnInfo info) {
        // A new list every call, so the adapter may add to or clear it without changing the
        // answer.
        List<SpokesmanExceptedReturn> rows = new ArrayList<SpokesmanExceptedReturn>();
        // A null info, result or cashBackList all give an empty list rather than null.
        if (info != null && info.result != null && info.result.cashBackList != null) {
            for (SpokesmanExceptedReturn cashBack : info.result.cashBackList) {
                // [a, null, b] becomes [a, b]. The rows are the same objects as in the answer, so
                // toggling _collapsed on a row changes the answer's entry too.
                if (cashBack != null) {
                    rows.add(cashBack);
                }
            }
        }
        return rows;
    }

    /**
     * Static, so the JSON reader can create it without an outer instance.
     */
    public static class Result {
        /**
         * The total is text, shown as given; it is not computed from the cash back list.
         */
        private String total;
        private List<SpokesmanExceptedReturn> cashBackList;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<SpokesmanExceptedReturn> getCashBackList() {
            return cashBackList;
        }

        public void setCashBackList(List<SpokesmanExceptedReturn> cashBackList) {
            this.cashBackList = cashBackList;
        }
    }
}
