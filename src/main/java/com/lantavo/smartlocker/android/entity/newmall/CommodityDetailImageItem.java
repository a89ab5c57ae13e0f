package com.lantavo.smartlocker.android.entity.newmall;

/**
 * Class description: 商品项详情中商品图片对象项数据
 */
public class CommodityDetailImageItem {
    /**
     * 图片ID
     */
    public String commodityImageId;
    /**
     * 图片类型
     */
    public String commodityImageType;
    /**
     * 图片序号
     */
    public int commodityImageSequence;
    /**
     * 图片地址
     */
    public String commodityImageUrl;
}
