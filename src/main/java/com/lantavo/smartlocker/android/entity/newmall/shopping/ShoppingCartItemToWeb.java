/*
 * Serializable cart line handed to the web side, carrying the commodity, its ids, display text,
 * quantity and price.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.smartlocker.android.entity.newmall.CommodityInfo;

import java.io.Serializable;

public class ShoppingCartItemToWeb implements Serializable {

    /**
     * Defaults to 0 when no supplier is assigned.
     */
    public int supplierId=0;
    public CommodityInfo commodityInfo;
    public String groupId;
    public String thumbnail;
    public String description;
    public String commodityName;
    public int num;
    public double price;
    public String commodityId;
    public int commodityType;
    public String commodityInfoId;

}
