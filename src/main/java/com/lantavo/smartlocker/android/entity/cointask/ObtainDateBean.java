/*
 * Holds obtainTime, the date string that heads one ObtainData group.
 */
package com.lantavo.smartlocker.android.entity.cointask;

public class ObtainDateBean {
	public String obtainTime;// string - 获得时间 "20140924"
}
