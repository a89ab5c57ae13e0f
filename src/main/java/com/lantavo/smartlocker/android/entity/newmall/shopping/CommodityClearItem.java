/*
 * Holds the fixed label for the clear-invalid-items row.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

public class CommodityClearItem {
    /**
     * 目前写死“清空失效商品”
     */
    public String content = "清空失效商品";
}
