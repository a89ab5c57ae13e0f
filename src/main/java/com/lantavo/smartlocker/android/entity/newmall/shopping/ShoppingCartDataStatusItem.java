/*
 * Result of a cart call, with a total count, a status flag and a message.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

public class ShoppingCartDataStatusItem {
    public int allCount;
    public boolean status;
    public String msg; // 提示信息
}
