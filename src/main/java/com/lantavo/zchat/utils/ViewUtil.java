/*
 * View helpers that skip null views, fall back on bad server colours, and build rounded
 * backgrounds with a pressed state from colours in code.
 */
package com.lantavo.zchat.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

public class ViewUtil {

    /**
     * Gives each view (null ones are skipped) the visibility.
     */
    public static void setVisibility(int visibility, View... views) {
        // Example: setVisibility(View.GONE, title, null) hides title and skips the null.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Sets listener as the click listener of each view (null ones are skipped).
     */
    public static void setClicks(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * The colour a server string such as "#FF5800" names, or defaultColor when it is empty or
     * not a colour.
     */
    public static int getColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Color.parseColor takes #RRGGBB, #AARRGGBB and some colour names such as "red".
            // Anything else throws IllegalArgumentException, which is caught here.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * A background of normalColor that turns pressedColor while pressed, with corners of
     * radiusDp.
     */
    public static Drawable getSelectorDrawable(Context context, int normalColor, int pressedColor, int radiusDp) {
        // Converts dp to px: a radiusDp of 4 at density 2.0 gives 8 px.
        float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The pressed state must
        // therefore be added before the empty set, which matches every state.
        selector.addState(new int[]{android.R.attr.state_pressed}, roundRect(pressedColor, radius));
        selector.addState(new int[]{}, roundRect(normalColor, radius));
        return selector;
    }

    private static Drawable roundRect(int color, float radius) {
        // A new drawable is made per state, so the pressed and normal shapes don't share a colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
