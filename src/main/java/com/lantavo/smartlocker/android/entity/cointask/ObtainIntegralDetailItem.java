/*
 * One score entry whose amount, dateline and desc are all strings.
 */
package com.lantavo.smartlocker.android.entity.cointask;

public class ObtainIntegralDetailItem {
	public String amount;
	public String dateline;
	public String desc;
}
