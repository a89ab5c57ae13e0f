/*
 * Treats a null list the same as an empty one.
 */
package com.lantavo.util.info.android;

import java.util.List;

public class MiscUtil {

	public static boolean listIsEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
