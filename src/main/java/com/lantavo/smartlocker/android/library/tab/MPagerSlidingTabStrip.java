package com.lantavo.smartlocker.android.library.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs whose titles can be changed after they are built, e.g. to show the count of each tab.
 */
public class MPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public MPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public MPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The titles in page order; tabs beyond the array keep theirs. */
    public void setTitleText(String[] titles) {
        for (int i = 0; i < titles.length && i < mTabTexts.size(); i++) {
            mTabTexts.get(i).setText(titles[i]);
        }
    }
}
