/*
 * Home page settings read from JSON with fastjson; each field is bound to a JSON key by its
 * annotation, so field and accessor names can differ from the keys.
 */
package com.lantavo.smartlocker.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class HomePageConfig {
    /**
     * The JSON key is commodityListLogDelay, so renaming this field is harmless but changing the
     * annotation name stops it from being read.
     */
    @JSONField(name = "commodityListLogDelay")
    private int commodityListShownTimeInMilliSecondsForLog = 0;

    /**
     * When the JSON omits a key, the field keeps its initializer: 0 for the delay and 1 for both
     * show flags.
     */
    @JSONField(name = "showCouponCenter")
    private int showCouponCenter = 1;

    @JSONField(name = "showMyCoupon")
    private int showMyCoupon = 1;

    public int getCommodityListShownTimeInMilliSecondsForLog() {
        return commodityListShownTimeInMilliSecondsForLog;
    }

    public void setCommodityListShownTimeInMilliSecondsForLog(int commodityListShownTimeInMilliSecondsForLog) {
        this.commodityListShownTimeInMilliSecondsForLog = commodityListShownTimeInMilliSecondsForLog;
    }

    public int getShowCouponCenter() {
        return showCouponCenter;
    }

    public void setShowCouponCenter(int showCouponCenter) {
        this.showCouponCenter = showCouponCenter;
    }

    public int getShowMyCoupon() {
        return showMyCoupon;
    }

    public void setShowMyCoupon(int showMyCoupon) {
        this.showMyCoupon = showMyCoupon;
    }
}
