package com.lantavo.smartlocker.android.entity.newmall.shopping;

/**
 * Desc:推荐标题item
 * Function:NewMall
 */
public class CommodityRecommendTitleItem {
}
