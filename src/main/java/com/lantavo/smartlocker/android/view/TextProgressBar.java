/*
 * Keeps its own copies of progress and max, so either setter can rebuild the marker text from both
 * values.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantavo.smartlocker.android.view.youzhuan.CAdProgressBar;

/**
 * The ad-watch progress bar of CAdProgressBar whose marker text follows the progress by itself,
 * as "progress/max".
 */
public class TextProgressBar extends CAdProgressBar {

    private int mProgress;
    /**
     * Stays 5 until setMax is called, so setProgress(2) alone shows "2/5".
     */
    private int mMax = 5;

    public TextProgressBar(Context context) {
        super(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setProgress(int progress) {
        mProgress = progress;
        // The bar is updated before the text, so the text always describes the value just set.
        super.setProgress(progress);
        setMiddleText(mProgress + "/" + mMax);
    }

    @Override
    public void setMax(int max) {
        mMax = max;
        super.setMax(max);
        setMiddleText(mProgress + "/" + mMax);
    }
}
