/*
 * A TextView that draws itself as a red rounded background with small white centred text, and sets
 * its text, minimum size and padding through render each time the number changes.
 */
package com.lantavo.smartlocker.android.view.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lantavo.smartlocker.android.utils.DensityUtil;

/**
 * The red dot on an icon or tab. With mShowType SHOW_NUMBER (the default) it shows the number
 * set, "99+" above 99, and a plain dot when the number is 0; with SHOW_DOT it is always a plain
 * dot. Whether it shows at all is its visibility.
 */
public class RedDotView extends TextView {

    public static final int SHOW_NUMBER = 1;
    public static final int SHOW_DOT = 2;

    /**
     * Public and read only in render, so a new value shows at the next setNumber call; assigning
     * it redraws nothing.
     */
    public int mShowType = SHOW_NUMBER;
    /**
     * Starts at 0, so a new view is a plain dot until setNumber is called.
     */
    private int mNumber;
    /** The red-dot type (a key of RedDotModel2's cache) this view stands for, if it has one. */
    private String mType;

    public RedDotView(Context context) {
        this(context, null);
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // With the 16 minimum height of the number form, a radius of 8 rounds the ends fully.
        background.setCornerRadius(DensityUtil.dip2px(context, 8));
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        // Renders once so the view has its dot size before any number arrives.
        render();
    }

    public void setNumber(int number) {
        mNumber = number;
        render();
    }

    public String getType() {
        return mType;
    }

    /** The same key as getType. */
    public String getTypeId() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    private void render() {
        int dot = DensityUtil.dip2px(getContext(), 8);
        // Zero and negative numbers both land here; the text is cleared and the minimum size drops
        // to the dot size.
        if (mShowType == SHOW_DOT || mNumber <= 0) {
            setText("");
            setMinWidth(dot);
            setMinHeight(dot);
            setPadding(0, 0, 0, 0);
        } else {
            // E.g. 7 shows "7", 99 shows "99", 100 shows "99+".
            setText(mNumber > 99 ? "99+" : String.valueOf(mNumber));
            int size = DensityUtil.dip2px(getContext(), 16);
            setMinWidth(size);
            setMinHeight(size);
            // Side padding lets wider text such as "99+" stretch the shape past its minimum width.
            int padding = DensityUtil.dip2px(getContext(), 4);
            setPadding(padding, 0, padding, 0);
        }
    }
}
