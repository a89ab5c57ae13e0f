/*
 * Wraps a FirstPlaceOrderStatusItem in result, beside StatusInfo's own fields.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import com.lantavo.network.bean.StatusInfo;

public class FirstPlaceOrderStatusInfo extends StatusInfo {
    public FirstPlaceOrderStatusItem result;
}
