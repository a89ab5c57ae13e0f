/*
 * Status-bearing response type that adds no fields beyond StatusInfo.
 */
package com.lantavo.smartlocker.android.entity.coupon;

import com.lantavo.network.bean.StatusInfo;

public class BenefitActivityEntityInfo extends StatusInfo {
}
