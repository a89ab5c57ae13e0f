/*
 * Groups one named property with its selectable items; checkedItem holds whichever item is
 * currently selected, and stays null until assigned.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import java.io.Serializable;
import java.util.List;

/**
 * Class description: 商品项详情中商品属性对象
 */
public class CommodityDetailPropertyList implements Serializable {
    public String propertyName;
    public List<CommodityDetailPropertyItem> commodityPropertyArray;
    /**
     * 当前选中的属性项
     */
    public CommodityDetailPropertyItem checkedItem;
}
