/*
 * Wraps one string, desc, read whole for the rule dialog and null until set.
 */
package com.lantavo.smartlocker.android.entity.coupon;

/**
 * The rules of the coupons, as one text shown in the rule dialog.
 */
public class CouponRule {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
