/*
 * Pairs an sku id with a count; the count is not checked, so 0 or negative values pass through as
 * set.
 */
package com.lantavo.smartlocker.android.entity.coupon;

/**
 * One chosen commodity sku and its count, as sent in skuToBuyList.
 */
public class SkuBean {

    private String skuid;
    private int count;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
