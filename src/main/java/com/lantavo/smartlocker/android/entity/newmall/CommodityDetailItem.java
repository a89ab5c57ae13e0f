package com.lantavo.smartlocker.android.entity.newmall;

import java.io.Serializable;
import java.util.List;

/**
 * Class description: 商品项详情实体对象
 */
public class CommodityDetailItem implements Serializable {
    /**
     * 商品对象
     */
    public Commodity commodity;
    /**
     * 商品属性列表
     */
    public List<CommodityDetailPropertyList> propertyList;
    /**
     * 规格属性
     */
    public List<CommodityInfo> commodityInfo;
    /**
     * 商品图片对象
     */
    public CommodityDetailImageList commodityImageList;
    /**
     * 拼团对象
     */
    public List<CommodityDetailGroupMsgItem> groupArray;
    /**
     * 当前商品价格
     */
    public double currenPrice;
    /**
     * 分享信息对象
     */
    public ShareMessage shareMessage;
    /**
     * 所有属性的最高价格
     */
    public double maxPrice;
    /**
     * 所有属性的最低价格
     */
    public double minPrice;
    /**
     * 所有属性中的最高折扣价格
     */
    public double maxDiscountedPrice;
    /**
     * 所有属性中的最低折扣价格
     */
    public double minDiscountedPrice;
    /**
     * 商品总销量
     */
    public int sumSales;
    /**
     * 商品类型标签
     */
    public String commodityTypeTagName = "";
    /**
     * 是否存在优惠券
     */
    public boolean existCoupon = false;
}
