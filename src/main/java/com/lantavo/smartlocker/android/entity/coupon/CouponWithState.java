/*
 * Groups coupons by state for one response: a GetStatus code and message, three coupon lists and
 * one boolean flag, each held in a private field behind plain accessors.
 */
package com.lantavo.smartlocker.android.entity.coupon;

import java.util.List;

public class CouponWithState {
    /*"coupon_list"" : {
        "code" : GetStatus,
        "useables" : [Coupon],//可使用
        "notdrawn" : [Coupon],//不可领(不可使用)
        "unuseables" ：
        "anyTagMeetButQuotaNot" : Boolean
    }*/
    private GetStatus code;
    /**
     * The three lists stay null until their setters run and are returned as stored, so an absent
     * group must be null-checked rather than treated as empty.
     */
    private List<Coupon> useables;
    private List<Coupon> unuseables;
    private List<Coupon> notdrawn;
    /**
     * false: this is normal situation
     * true: coupon meet the tag but not able to draw for quota
     */
    private boolean anyTagMeetButQuotaNot;

    public GetStatus getCode() {
        return code;
    }

    public void setCode(GetStatus code) {
        this.code = code;
    }

    public List<Coupon> getUseables() {
        return useables;
    }

    public void setUseables(List<Coupon> useables) {
        this.useables = useables;
    }

    public List<Coupon> getUnuseables() {
        return unuseables;
    }

    public void setUnuseables(List<Coupon> unuseables) {
        this.unuseables = unuseables;
    }

    public List<Coupon> getNotdrawn() {
        return notdrawn;
    }

    public void setNotdrawn(List<Coupon> notdrawn) {
        this.notdrawn = notdrawn;
    }

    public boolean isAnyTagMeetButQuotaNot() {
        return anyTagMeetButQuotaNot;
    }

    public void setAnyTagMeetButQuotaNot(boolean anyTagMeetButQuotaNot) {
        this.anyTagMeetButQuotaNot = anyTagMeetButQuotaNot;
    }

    /**
     * GetStatus is an inner, non-static class, so each instance keeps a reference to an enclosing
     * CouponWithState and code outside must create it as outer.new GetStatus().
     */
    public class GetStatus{
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
