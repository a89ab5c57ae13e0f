/*
 * Response holding a Result with the member list and two expected amounts. phoneToSubordinates
 * indexes that list by phone number for lookups.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.lantavo.network.bean.StatusInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubordinateInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Builds a new HashMap from mobile number to member; a null result or userlist yields an empty
     * map. When two members share a number, the later one in the list wins because put overwrites,
     * and a null number becomes the HashMap null key.
     */
    public Map<String, Subordinate> phoneToSubordinates() {
        Map<String, Subordinate> datas = new HashMap<>();
        if (result != null) {
            List<Subordinate> subordinates = result.getUserlist();
            if (subordinates != null) {
                for (Subordinate subordinate : subordinates) {
                    datas.put(subordinate.getMobileNo(), subordinate);
                }
            }
        }
        return datas;
    }

    /**
     * Fields stay at their Java defaults, null and 0, when never set.
     */
    public static class Result {

        private List<Subordinate> userlist;
        private double expectamount;
        private double taskexpectAmount;

        public double getTaskexpectAmount() {
            return taskexpectAmount;
        }

        public void setTaskexpectAmount(double taskexpectAmount) {
            this.taskexpectAmount = taskexpectAmount;
        }

        public double getExpectamount() {
            return expectamount;
        }

        public void setExpectamount(double expectamount) {
            this.expectamount = expectamount;
        }

        public List<Subordinate> getUserlist() {
            return userlist;
        }

        public void setUserlist(List<Subordinate> userlist) {
            this.userlist = userlist;
        }
    }
}
