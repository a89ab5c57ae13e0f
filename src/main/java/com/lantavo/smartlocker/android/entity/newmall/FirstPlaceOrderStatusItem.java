/*
 * Carries a user id plus first-purchase and creation times, both kept as strings.
 */
package com.lantavo.smartlocker.android.entity.newmall;

public class FirstPlaceOrderStatusItem {
    /**
     * 用户id
     */
    public String userId;
    /**
     * 首次购买时间
     */
    public String firstBuyTime;
    /**
     * 创建时间
     */
    public String createTime;
}
