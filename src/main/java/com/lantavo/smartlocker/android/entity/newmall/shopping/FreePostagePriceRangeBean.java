/*
 * Carries the fitted price thresholds that mark the free-postage tiers.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

public class FreePostagePriceRangeBean {
    /**
     * 其中为利用有货包邮三个购物车是否免邮参数拟合出的免邮范围，
     * 小于其中第一个可以认为有货包邮1开启，大于其中第二个可以认为有货包邮2开启，
     * 大于其中第三个认为有货包邮3开启
     */
    public int[] priceRange;
}
