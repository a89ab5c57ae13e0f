/*
 * One shopping-cart entry holding commodity, price, coupon and tag data in public fields. Its
 * natural order puts newer createTime first. clone gives a shallow copy, so lists such as tagArray
 * and categoryTagArray stay shared with the original.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.smartlocker.android.entity.SearchFilter;

import java.util.List;

/**
 * Desc:购物车实体类
 */
public class ShoppingCartCommodity implements Comparable<ShoppingCartCommodity>, Cloneable{
    public String id;
    public boolean valid;
    public String commodityInfoId;
    public String commodityId;
    public String commodityName;
    public String commodityImg;
    public String url;
    public int inventory;
    public long createTime;
    public int count;
    public boolean checked;
    public double price;
    public boolean isHaveDiscountCoupon;
    public double couponValue;
    public int couponCount;
    public int couponAvailableCount;
    public String originalPrice;
    public String trackPath;
    public int quotaDeduction; //商品自己的满减上限值
    // 一码多属性的参数
    public String commodityProperty;
    public List<SearchFilter.TagCondition> categoryTagArray;
    /**
     * 标签数组
     */
    public List<String> tagArray;
    /**
     * 商品类型属性（int）
     */
    public int commodityType;
    /**
     * 供应商id
     */
    public int supplierId;

    // 按创建时间倒序排列
    @Override
    public int compareTo(ShoppingCartCommodity another) {
        // The arguments are swapped to sort in descending order: createTime 200 comes before 100,
        // and equal times compare as 0.
        return Long.compare(another.createTime, createTime);
    }

    @Override
    public Object clone(){
        Object obj = null;

        try {
            // Object.clone copies fields shallowly. Since the class implements Cloneable, the
            // catch is not reached and null is not returned.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return obj;
    }

}
