package com.lantavo.smartlocker.android.entity.newmall.shopping;

/**
 * Desc:标题item
 * Function:NewMall
 */
public class CommodityTitleItem {
    /**
     * 具体的title内容
     */
    public String content;
}
