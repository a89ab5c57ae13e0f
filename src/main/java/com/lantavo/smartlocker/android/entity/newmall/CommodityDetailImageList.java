package com.lantavo.smartlocker.android.entity.newmall;

import java.util.List;

/**
 * Class description: 商品项详情中商品图片对象
 */
public class CommodityDetailImageList {
    /**
     * banner图片
     */
    public List<CommodityDetailImageItem> bannerImage;
    /**
     * 商品详情介绍图
     */
    public List<CommodityDetailImageItem> listImage;
}
