/*
 * Searches view trees for text by recursion, depth first in child order, skipping any view that
 * isn't VISIBLE together with everything under it. findText is the core: shows applies it to an
 * activity's decor view, and inRowOf climbs from a found text to the nearest ancestor holding an
 * id. texts joins all shown text, putting '|' after each piece.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * What a screen shows, for the tests: the shown text views, searched through the view tree.
 */
public class Screen {

    /** The first shown TextView under root whose text holds text, or null. */
    public static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree, so the search stops here even if its children are
        // visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is by substring, so a longer label that contains the text also matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        // Throws if no view has this id or if that view isn't a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of every shown TextView under root, one after the other. */
    public static String texts(View root) {
        StringBuilder text = new StringBuilder();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView) {
                // Each text is followed by '|'; for example, two shown views reading a and b give
                // "a|b|".
                text.append(((TextView) root).getText()).append('|');
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    text.append(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return text.toString();
    }

    /** The view with this id in the row (or cell) that shows text under root. */
    public static View inRowOf(View root, String text, int id) {
        View row = findText(root, text);
        // Climbs parents until one holds the id; the text must be shown under root and some
        // ancestor must hold the id.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }
}
