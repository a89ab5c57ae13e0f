/*
 * Empty marker interface; CouponTitle implements it to share this common type.
 */
package com.lantavo.smartlocker.android.entity.coupon;

public interface CouponBase {
}
