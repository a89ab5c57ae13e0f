/*
 * An int drawableId plus integralTitle, integralContent and shareMethod strings, no logic.
 */
package com.lantavo.smartlocker.android.entity.cointask;

public class ObtainIntegralInfo {
	public int drawableId;
	public String integralTitle;
	public String integralContent;
	public String shareMethod;
}
