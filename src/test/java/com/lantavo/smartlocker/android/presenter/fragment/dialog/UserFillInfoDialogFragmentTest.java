/*
 * Drives the user-info question that CheckUserTagManager shows while logged out. The test confirms
 * an incomplete answer first, then a complete one, and checks what UserModel keeps after each. A
 * new manager then confirms the question counts as shown.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.manager.CheckUserTagManager;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFillInfoDialogFragmentTest {

    /**
     * Logged out, the first check asks; an answer lacking the age range keeps nothing, a whole one
     * is kept as the local user tag (the range as its birthday) and the question is not asked again.
     */
    @Test
    public void loggedOutAnswerIsKeptOnlyWhenComplete() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CheckUserTagManager manager = new CheckUserTagManager(activity);
        // A new manager on a clean state has not shown the question yet.
        assertFalse(manager.hasShown());
        // The dialog fragment is added under the tag "tag", and idling the looper runs that
        // transaction before the lookup.
        manager.initShowStatus();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("tag").getView();

        // Picking a sex without an age range and confirming must save no user tag.
        dialog.findViewById(R.id.user_fill_info_male).performClick();
        dialog.findViewById(R.id.user_fill_info_confirm).performClick();
        assertNull(UserModel.getUserTag(activity));

        // Clicking "90后" after "80后" unchecks "80后", so only one age range is chosen at a time.
        ageArea(dialog, "80后").performClick();
        ageArea(dialog, "90后").performClick();
        assertFalse(ageArea(dialog, "80后").isChecked());
        dialog.findViewById(R.id.user_fill_info_confirm).performClick();

        // Traced: the male button gives sex "男", and the "90后" range becomes birthday 1990-01-01.
        UserInfo tag = UserModel.getUserTag(activity);
        assertEquals("男", tag.getUser().getSex());
        assertEquals("1990-01-01", tag.getUser().getBirthday());
        // A second manager also reports shown, so that state was stored outside the first
        // instance.
        assertTrue(new CheckUserTagManager(activity).hasShown());
    }

    /**
     * Finds the age-range box by its label, casting every child of the areas layout to CheckBox.
     * It throws AssertionError when no box matches.
     */
    private static CheckBox ageArea(View dialog, String label) {
        LinearLayout areas = (LinearLayout) dialog.findViewById(R.id.user_fill_info_age_areas);
        for (int i = 0; i < areas.getChildCount(); i++) {
            CheckBox box = (CheckBox) areas.getChildAt(i);
            if (label.contentEquals(box.getText())) {
                return box;
            }
        }
        throw new AssertionError("no age range " + label);
    }
}
