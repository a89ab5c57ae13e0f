/*
 * Clamps an int index into a half-open range.
 */
package com.lantavo.util.info.android;

public class MathUtils {

	/**
	 * Keeps an index inside [min, max): below min gives min, max or above gives max - 1 (min when
	 * the range is empty).
	 */
	public static int boundaryCheck(int value, int min, int max) {
		if (value >= max) {
			value = max - 1;
		}
		// With min 0 and max 5, 7 gives 4 and -2 gives 0; with max 0 the value first becomes -1
		// and then 0.
		return value < min ? min : value;
	}
}
