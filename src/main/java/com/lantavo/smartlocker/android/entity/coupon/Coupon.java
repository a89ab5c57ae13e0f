/*
 * Holds one coupon as parsed from a response; every field is a bare value with a getter and
 * setter, and the meaning of type and tags is left to the list that shows the coupon.
 */
package com.lantavo.smartlocker.android.entity.coupon;

import java.util.List;

/**
 * One coupon of the coupon center or of my coupons (fields as in the sample in CouponList).
 * type is its state in the list shown: 1 to 3 the my-coupon tabs, 4 and 5 the coupon center
 * (4 can be fetched, 1 and 5 used). A coupon with exactly one tag leads to that brand, whose name
 * is topicDesc.
 */
public class Coupon implements CouponBase {

    private String couponId;
    /**
     * State code; 0 when never set, which matches none of the states 1 to 5.
     */
    private int type;
    private String couponName;
    private String couponDesc;
    /**
     * Discount text shown as is; kept as a String, so no rounding or number parsing happens here.
     */
    private String preferential;
    /**
     * startTime and endTime are kept unparsed, as received; any date check happens outside this
     * class.
     */
    private String startTime;
    private String endTime;
    /**
     * May be null; the class never checks its size, so the one-tag rule is applied by whoever
     * reads it.
     */
    private List<String> tags;
    private String topicDesc;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }
}
