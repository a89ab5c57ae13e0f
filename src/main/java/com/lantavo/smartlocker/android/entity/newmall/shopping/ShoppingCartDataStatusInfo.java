/*
 * StatusInfo response whose result carries the cart operation status item.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.network.bean.StatusInfo;

public class ShoppingCartDataStatusInfo extends StatusInfo {
    public ShoppingCartDataStatusItem result;
}
