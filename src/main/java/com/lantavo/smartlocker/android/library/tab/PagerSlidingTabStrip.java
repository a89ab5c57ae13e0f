package com.lantavo.smartlocker.android.library.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tabs of the commodity detail pages: the app's PagerSlidingTabStrip.
 */
public class PagerSlidingTabStrip extends com.lantavo.smartlocker.android.library.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
