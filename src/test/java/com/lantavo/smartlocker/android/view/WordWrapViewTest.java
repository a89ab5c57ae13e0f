/*
 * Lays out three 100×40 chips in a width with room for exactly two, and checks that the third
 * starts a new line. SIDE_MARGIN and ITEM_MARGIN are read from the view, so the expected positions
 * follow whatever margins it uses.
 */
package com.lantavo.smartlocker.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The word-wrap layout of the commodity detail's property choices: as many chips as fit on a
 * line, the next one at the start of a new line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordWrapViewTest {

    @Test
    public void aChipThatNoLongerFitsStartsTheNextLine() {
        WordWrapView view = new WordWrapView(RuntimeEnvironment.getApplication());
        View[] chips = new View[3];
        for (int i = 0; i < chips.length; i++) {
            chips[i] = new View(view.getContext());
            view.addView(chips[i], new ViewGroup.LayoutParams(100, 40));
        }
        int side = view.SIDE_MARGIN;
        int gap = view.ITEM_MARGIN;
        // Room for exactly two chips and the gap between them.
        int width = side + 100 + gap + 100 + side;

        // The width is exact and the height unspecified, so the view reports the height its lines
        // need.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());

        // With side 10 and gap 5, for example, the width is 230, the second chip's left is 115,
        // and the third chip sits at left 10, top 45.
        assertEquals(side, chips[0].getLeft());
        assertEquals(0, chips[1].getTop());
        assertEquals(side + 100 + gap, chips[1].getLeft());
        assertEquals(side, chips[2].getLeft());
        assertEquals(40 + gap, chips[2].getTop());
        // ITEM_MARGIN also separates lines and lines have no other padding, so the height is two
        // chip heights plus one gap: 40 + 5 + 40 = 85 in that example.
        assertEquals(40 + gap + 40, view.getMeasuredHeight());
    }
}
