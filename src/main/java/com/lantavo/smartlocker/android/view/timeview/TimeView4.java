/*
 * Adds a two-argument show that always passes withDay as true, so callers of this view need not
 * pass the flag and get the days split out.
 */
package com.lantavo.smartlocker.android.view.timeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown of a recommended commodity: as TimeView2, with the days split out.
 */
public class TimeView4 extends TimeView2 {

    public TimeView4(Context context) {
        super(context);
    }

    public TimeView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String startTime, String endTime) {
        show(startTime, endTime, true);
    }
}
