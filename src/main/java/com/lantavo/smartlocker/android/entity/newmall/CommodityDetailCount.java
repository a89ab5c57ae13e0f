package com.lantavo.smartlocker.android.entity.newmall;

/**
 * Class description: 商品项详情中商品数量对象
 */
public class CommodityDetailCount {
    /**
     * 购买商品数量
     */
    public int count = 1;
    /**
     * 库存数量，默认不限
     */
    public int maxValidCount = Integer.MAX_VALUE;
}
