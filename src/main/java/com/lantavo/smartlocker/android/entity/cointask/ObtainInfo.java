/*
 * StatusInfo response carrying one ObtainResult, null until the field is assigned.
 */
package com.lantavo.smartlocker.android.entity.cointask;

import com.lantavo.network.bean.StatusInfo;

public class ObtainInfo extends StatusInfo {
	public ObtainResult result;
}
