/*
 * A plain ViewPager subclass that adds no behavior. The two-argument constructor is the one layout
 * inflation uses when the pager appears in XML.
 */
package com.lantavo.smartlocker.android.presenter.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the home screen's pages.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
