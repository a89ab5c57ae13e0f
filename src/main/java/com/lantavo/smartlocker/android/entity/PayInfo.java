/*
 * Holds three long amounts and one static helper that derives the sum actually paid.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * What was paid for an order. Amounts are in millionths of a yuan: totalfee is the whole order
 * with its shipping fee, discountfee what coupons and reductions took off.
 */
public class PayInfo {

    private long totalfee;
    private long shippingfee;
    private long discountfee;

    public long getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(long totalfee) {
        this.totalfee = totalfee;
    }

    public long getShippingfee() {
        return shippingfee;
    }

    public void setShippingfee(long shippingfee) {
        this.shippingfee = shippingfee;
    }

    public long getDiscountfee() {
        return discountfee;
    }

    public void setDiscountfee(long discountfee) {
        this.discountfee = discountfee;
    }

    /**
     * The amount actually paid: the total less the discount, never below 0.
     */
    public static long getActualFee(PayInfo payInfo) {
        // For example, totalfee 5000000 with discountfee 6000000 gives 0, not -1000000.
        // shippingfee is not added here, and a null payInfo throws a NullPointerException.
        return Math.max(0, payInfo.totalfee - payInfo.discountfee);
    }
}
