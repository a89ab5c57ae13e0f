package com.lantavo.smartlocker.android.entity.newmall.shopping;

/**
 * Desc:购物车不参与满减活动的宝贝
 */
public class NotReduceItemTitle {
    /**
     * 不参与满减活动的提示标题
     */
    public String title;
}
