/*
 * onMeasure and onLayout walk the visible children with the same wrapping rule, so the height
 * measured for the lines matches where the children are placed. A change to one pass must be made
 * to the other too. GONE children take no space in either pass.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.utils.DensityUtil;

/**
 * Shows its children as words in a text: left to right, wrapping to a new line when the next one
 * would pass the right side. Each child gets PADDING_HOR and PADDING_VERTICAL as its own padding
 * when it is added, children are ITEM_MARGIN apart both within a line and between lines, and the
 * lines keep SIDE_MARGIN from the left and right sides. Subclasses may change the four sizes
 * (in pixels) before they add children.
 */
public class WordWrapView extends ViewGroup {

    protected int PADDING_HOR;
    protected int PADDING_VERTICAL;
    protected int ITEM_MARGIN;
    protected int SIDE_MARGIN;

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PADDING_HOR = DensityUtil.dip2px(context, 10);
        PADDING_VERTICAL = DensityUtil.dip2px(context, 4);
        ITEM_MARGIN = DensityUtil.dip2px(context, 8);
        SIDE_MARGIN = DensityUtil.dip2px(context, 8);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup routes its other addView forms here, so every child gets this padding in place
        // of its own. Changing the sizes later doesn't re-pad children already added.
        child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing ever wraps, and all children go on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int right = width - SIDE_MARGIN;
        int x = SIDE_MARGIN;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wraps only when the child isn't first on its line. With width 300 and both margins
            // 8, the limit is 292, and three 100px children sit at x 8, 116 and 224; since 324 >
            // 292, the third moves down. A child wider than the line gets a line of its own
            // instead of leaving an empty one.
            if (!unbounded && x > SIDE_MARGIN && x + w > right) {
                x = SIDE_MARGIN;
                y += lineHeight + ITEM_MARGIN;
                lineHeight = 0;
            }
            // The widest line's right end plus SIDE_MARGIN becomes the wanted width.
            widest = Math.max(widest, x + w + SIDE_MARGIN);
            x += w + ITEM_MARGIN;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is every line with ITEM_MARGIN between them, plus the vertical padding.
        // Horizontal padding plays no part; only SIDE_MARGIN does.
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width given to layout, which can differ from the width seen in onMeasure.
        int right = r - l - SIDE_MARGIN;
        int x = SIDE_MARGIN;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > SIDE_MARGIN && x + w > right) {
                x = SIDE_MARGIN;
                y += lineHeight + ITEM_MARGIN;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + ITEM_MARGIN;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
