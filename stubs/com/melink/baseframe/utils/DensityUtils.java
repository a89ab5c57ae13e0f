// Stand-in for the emoji SDK's DensityUtils (com.melink.baseframe), which no registry here serves.
package com.melink.baseframe.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** dp to whole pixels on this screen, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
