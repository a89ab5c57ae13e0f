package com.lantavo.smartlocker.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lantavo.user.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The registration's code button, as the registration screen drives it: the code is sent at
 * once, and the user can ask again only after the 60-second countdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendCodeButtonTest {

    private static final String SEND_CODE_PATH = "/api/user/userMgr/user/sendSmsCode2";

    @Test
    public void aNewCodeCanBeAskedForOnlyAfterTheCountdown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserConfig.init(app);
        TestEnvironment.start(app);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SendCodeButton button = new SendCodeButton(screen);
        screen.setContentView(button);
        // The idle label is captured before sending, to be compared once the countdown ends.
        String idleText = button.getText().toString();

        button.sendCodeFromOutside("13800000000");
        assertFalse(button.isEnabled());
        assertEquals("60秒后重发", button.getText().toString());
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(SEND_CODE_PATH) != null));
        // The request body must carry the number passed in, as mobileNo.
        assertTrue(new String(ServerStandIn.received(SEND_CODE_PATH).body, "UTF-8").contains("mobileNo=13800000000"));

        // idleFor moves the looper's clock forward and runs the per-second updates due in that
        // time: 60 − 59 = 1 second left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(button.isEnabled());
        assertEquals("1秒后重发", button.getText().toString());
        // A click during the countdown changes nothing: the label is unchanged and no new
        // countdown starts.
        button.performClick();
        assertEquals("1秒后重发", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals(idleText, button.getText().toString());
        // A plain click now starts a new send and resets the label to 60 seconds, just as
        // sendCodeFromOutside did.
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重发", button.getText().toString());
    }
}
