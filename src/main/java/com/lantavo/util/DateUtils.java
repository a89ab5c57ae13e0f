/*
 * Gives the current time from the device clock, as a Date or as epoch milliseconds; getCheckTime
 * goes through nowDate, so both always come from the same source.
 */
package com.lantavo.util;

import android.content.Context;

import java.util.Date;

/**
 * The time the app checks dates against (sale windows, token age, launch images): the device
 * clock.
 */
public class DateUtils {

	/**
	 * The context is not read; each call makes a new Date at the current instant.
	 */
	public static Date nowDate(Context context) {
		return new Date();
	}

	/** nowDate in milliseconds. */
	public static long getCheckTime(Context context) {
		return nowDate(context).getTime();
	}
}
