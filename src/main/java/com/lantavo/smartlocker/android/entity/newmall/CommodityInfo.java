/*
 * Holds one sku of a commodity as sent. It is Serializable, so skus can be passed along with their
 * commodity. Amounts stay in millionths and the relation ids stay joined.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import java.io.Serializable;

/**
 * One sku of a commodity: the property relation ids it stands for (joined by "&"), its price,
 * initial price and coupon value (in millionths) and its inventory.
 */
public class CommodityInfo implements Serializable {

    private String commodityId;
    private String commodityInfoId;
    /**
     * A single String, not a list: two relations 12 and 34 arrive as "12&34", and a reader must
     * split on "&" to match properties.
     */
    private String propertyRelationIdList;
    /**
     * price, initialPrice and couponValue are all millionths: 2,000,000 is 2.
     */
    private double price;
    private double initialPrice;
    private double couponValue;
    /**
     * An int count; no check here keeps it at or above zero.
     */
    private int inventory;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityInfoId() {
        return commodityInfoId;
    }

    public void setCommodityInfoId(String commodityInfoId) {
        this.commodityInfoId = commodityInfoId;
    }

    public String getPropertyRelationIdList() {
        return propertyRelationIdList;
    }

    public void setPropertyRelationIdList(String propertyRelationIdList) {
        this.propertyRelationIdList = propertyRelationIdList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(double initialPrice) {
        this.initialPrice = initialPrice;
    }

    public double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
}
