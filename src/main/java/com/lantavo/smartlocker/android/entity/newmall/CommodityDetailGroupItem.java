/*
 * Bundles group-buy details, the matching CommodityDetailItem and a url string.
 */
package com.lantavo.smartlocker.android.entity.newmall;

/**
 * Class description: 商品详情中组团信息对象
 */
public class CommodityDetailGroupItem {
    public CommodityDetailGroupMsg group;
    public CommodityDetailItem commodity;
    public String url;
}
