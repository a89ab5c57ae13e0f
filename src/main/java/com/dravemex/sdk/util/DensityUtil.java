/*
 * Converts dp and sp to pixels, rounded to the nearest: 10 dp at density 1.75 gives 17.5, plus
 * 0.5, so 18.
 */
package com.dravemex.sdk.util;

import android.content.Context;

public class DensityUtil {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
