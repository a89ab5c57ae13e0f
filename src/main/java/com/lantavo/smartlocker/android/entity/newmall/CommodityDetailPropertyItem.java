/*
 * Serializable property option that also holds the CheckBox tied to it; the static NORMAL, CHECKED
 * and INVALID codes (0, 1, 2) sit beside the per-instance checkType field.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import android.widget.CheckBox;

import java.io.Serializable;

/**
 * Class description: 商品项详情中商品属性对象项数据
 */
public class CommodityDetailPropertyItem implements Serializable {
    /**
     * 属性关联id
     */
    public String propertyRelationId;
    /**
     * 属性值
     */
    public String propertyValue;
    /**
     * 属性图片
     */
    public String propertyImg;
    public int invalidCount;
    /**
     * 属性描述
     */
    public String propertyDescription;
    /**
     * 属性展示类型
     */
    public String displayType;
    /**
     * 属性id
     */
    public String propertyId;
    /**
     * 属性关联的View对象
     */
    public CheckBox relationView;
    /**
     * 属性状态
     */
    public static int NORMAL = 0;
    /**
     * Like NORMAL, these codes are static but not final, so any code can reassign them at runtime.
     */
    public static int CHECKED = 1;
    public static int INVALID = 2;
    public int checkType;
}
