/*
 * Shows the share-list dialog three times and clicks a different button each time. Each click must
 * close the dialog, and only the left and right buttons may add to the action list.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantavo.smartlocker.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The two-button share-list dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeSharelistDialogTest {

    /** Each button runs its own action and closes the dialog; exit closes it with none. */
    @Test
    public void buttonsRunTheirActionAndCloseTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> done = new ArrayList<>();
        // setListners returns the dialog for chaining; the first action belongs to the left button
        // and the second to the right.
        HomeSharelistDialog dialog = new HomeSharelistDialog(activity).setListners(
                v -> done.add("left"), v -> done.add("right"));
        dialog.show();
        // The right button is clicked first, so the expected order is right, then left.
        dialog.findViewById(R.id.rightB).performClick();
        assertTrue(!dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.leftB).performClick();
        assertTrue(!dialog.isShowing());

        dialog.show();
        // Exit runs no action, so the list still holds two entries at the end.
        dialog.findViewById(R.id.exitB).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("[right, left]", done.toString());
    }
}
