/*
 * A TextView styled as a flat button: centred and clickable, with fixed text and background
 * colours and a 16dip text size.
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class SimButton extends TextView {
    private ColorStateList bgColor;

    public SimButton(Context context) {
        super(context);
        init(context);
    }

    public SimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the superclass constructor has applied any XML attributes, so these values
     * replace gravity, colours, text size or clickable settings given in layout XML.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setClickable(true);
        setTextColor(Color.parseColor("#FF0093FF"));
        setBackgroundColor(Color.parseColor("#1BD8D8D8"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }
}
