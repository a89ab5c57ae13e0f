package com.lantavo.smartlocker.android.view.dateWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class CustomCardView extends CardView {

    public CustomCardView(Context context) {
        super(context);
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GradientDrawable topGradient, bottomGradient;

    /**
     * Creates each gradient once and reuses it, but resets the bounds on every draw so they follow
     * size changes. Integer math: for 500 px height, top spans y 10–100 and bottom spans y 500 −
     * 300 = 200 to 490, both inset 10 px from the sides.
     */
    private void drawGradients(Canvas canvas) {
        if (topGradient == null) {
            topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffc7c6cb, 0xffffffff, 0xffffffff});
        }
        topGradient.setCornerRadius(5);
        topGradient.setBounds(10, 10, getWidth() - 10, getHeight() / 5);
        topGradient.draw(canvas);
        if (bottomGradient == null) {
            bottomGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xffc7c6cb, 0xffffffff, 0xffffffff});
        }
        bottomGradient.setCornerRadius(5);
        bottomGradient.setBounds(10, getHeight() - (getHeight() / 5 * 3), getWidth() - 10, getHeight() - 10);
        bottomGradient.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after the card's own drawing, so the gradients lie on top of it.
        drawGradients(canvas);
    }

}
