/*
 * Carries one couponTypeName and can be held wherever a CouponBase is expected.
 */
package com.lantavo.smartlocker.android.entity.coupon;

public class CouponTitle implements CouponBase {
    public String couponTypeName;
}
