/*
 * Adds one CouponWithState, kept in coupon_list, to the StatusInfo base; the getter returns null
 * until setCoupon_list is called.
 */
package com.lantavo.smartlocker.android.entity.coupon;

import com.lantavo.network.bean.StatusInfo;

public class CouponWithStateInfo extends StatusInfo{
    private CouponWithState coupon_list;

    public CouponWithState getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(CouponWithState coupon_list) {
        this.coupon_list = coupon_list;
    }
}
