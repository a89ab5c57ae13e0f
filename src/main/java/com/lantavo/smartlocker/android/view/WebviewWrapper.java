/*
 * A FrameLayout that adds a small spinner as its first child and shows or hides it as the caller
 * reports page loading through onPageStarted and onPageFinished.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lantavo.smartlocker.android.utils.DensityUtil;

/**
 * Holds a WebView and shows a spinner over it from onPageStarted to onPageFinished.
 */
public class WebviewWrapper extends FrameLayout {

    private final ProgressBar mVLoading;

    public WebviewWrapper(Context context) {
        this(context, null);
    }

    public WebviewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVLoading = new ProgressBar(context);
        mVLoading.setIndeterminate(true);
        mVLoading.setVisibility(GONE);
        int size = DensityUtil.dip2px(context, 32);
        // The spinner is 32dp, centered horizontally and 16dp below the top edge.
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = DensityUtil.dip2px(context, 16);
        addView(mVLoading, params);
    }

    public void onPageStarted() {
        mVLoading.setVisibility(VISIBLE);
        // Children added later, such as the WebView, draw over earlier ones, so the spinner is
        // moved to the top on each start.
        mVLoading.bringToFront();
    }

    public void onPageFinished() {
        mVLoading.setVisibility(GONE);
    }
}
