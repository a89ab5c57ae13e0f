/*
 * Adds one CouponRule to the StatusInfo base; getCouponRule returns null until setCouponRule is
 * called.
 */
package com.lantavo.smartlocker.android.entity.coupon;

import com.lantavo.network.bean.StatusInfo;

public class CouponRuleInfo extends StatusInfo{
    private CouponRule couponRule;

    public CouponRule getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(CouponRule couponRule) {
        this.couponRule = couponRule;
    }
}
