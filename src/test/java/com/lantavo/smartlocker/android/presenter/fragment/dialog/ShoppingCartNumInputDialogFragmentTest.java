/*
 * Types three quantities into the same cart dialog and confirms each one. The test checks the
 * number handed to the listener and that confirm dismisses the dialog every time.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.lantavo.smartlocker.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingCartNumInputDialogFragmentTest {

    /**
     * The typed quantity reaches the cart as a number: blank as 0 and one past int's range as the
     * largest int, both of which the cart's bounds refuse; confirm closes the dialog.
     */
    @Test
    public void typedQuantityReachesTheCart() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Integer> confirmed = new ArrayList<>();
        // setContent prefills "3", but each round overwrites the field before confirming.
        ShoppingCartNumInputDialogFragment dialog = ShoppingCartNumInputDialogFragment.getInstance(activity)
                .setContent("3")
                .setDialogConfirmListener(new ShoppingCartNumInputDialogFragment.OnClickConfirmListener() {
                    @Override
                    public void confirm(int num) {
                        confirmed.add(num);
                    }
                });
        // Each input hits one case: a plain number, a blank field, and 99999999999, which is
        // larger than 2147483647.
        for (String typed : new String[]{"12", "", "99999999999"}) {
            dialog.show(activity.getSupportFragmentManager(), "shoppingCart");
            // Idling runs the show transaction, so getView is non-null below.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) dialog.getView().findViewById(R.id.cart_num_input_edit)).setText(typed);
            dialog.getView().findViewById(R.id.cart_num_input_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // No fragment under the tag means confirm closed the dialog.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("shoppingCart"));
        }
        assertEquals(3, confirmed.size());
        assertEquals(12, (int) confirmed.get(0));
        assertEquals(0, (int) confirmed.get(1));
        // Traced: 99999999999 is beyond int's range and arrives as Integer.MAX_VALUE, while the
        // blank field arrived as 0.
        assertEquals(Integer.MAX_VALUE, (int) confirmed.get(2));
    }
}
