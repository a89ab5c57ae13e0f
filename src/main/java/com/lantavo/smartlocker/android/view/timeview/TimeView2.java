/*
 * A TimeView subclass that adds no behaviour of its own: both constructors and show pass straight
 * through to TimeView, so the countdown logic lives there.
 */
package com.lantavo.smartlocker.android.view.timeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown of a mall commodity, from the times as the server writes them.
 */
public class TimeView2 extends TimeView {

    public TimeView2(Context context) {
        super(context);
    }

    public TimeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** withDay splits out the days once a day or more is left; else hours run past 24. */
    @Override
    public void show(String startTime, String endTime, boolean withDay) {
        // Every argument reaches TimeView unchanged.
        super.show(startTime, endTime, withDay);
    }
}
