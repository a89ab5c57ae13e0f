/*
 * StatusInfo response carrying monthlyScore, a list of ObtainIntegralDetailItem entries, null when
 * unset.
 */
package com.lantavo.smartlocker.android.entity.cointask;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class ObtainIntegralDetailInfo extends StatusInfo {
	public List<ObtainIntegralDetailItem> monthlyScore;
}
