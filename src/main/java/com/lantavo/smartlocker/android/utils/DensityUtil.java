/*
 * Scales by the display density and adds 0.5 before truncating, so 10 dp at density 2.75 becomes
 * 27.5 + 0.5, which gives 28 pixels.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.Context;

/**
 * dp to pixels for the screen the context shows on.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
