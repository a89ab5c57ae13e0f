/*
 * Checks StartDetectionManager.checkWindowManagerAllowed both ways: without overlay permission it
 * returns false and shows a dialog whose positive button opens the overlay-permission settings
 * screen, and with the permission it returns true and shows no dialog. The same activity is reused
 * for both checks.
 */
package com.jalvorix.screenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import com.jalvorix.screenlocker.manager.StartDetectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartDetectionManagerTest {

    @Test
    public void asksForTheOverlayPermissionOnlyWhenItIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(new StartDetectionManager(activity).checkWindowManagerAllowed());
        // The latest dialog is the one the failing check just showed; clicking its positive button
        // and idling the main looper lets the resulting activity start be recorded for the check
        // below.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // Clearing the remembered dialog is what lets the null check below prove that the second
        // call showed none.
        ShadowAlertDialog.reset();
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(new StartDetectionManager(activity).checkWindowManagerAllowed());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
