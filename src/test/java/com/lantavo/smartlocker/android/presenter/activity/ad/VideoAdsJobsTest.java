/*
 * Tests of the screen where watching an ad earns diamonds, with its rules dialog. The ad endpoints
 * are answered by ServerStandIn unless a test overrides an answer with answer(). start() waits
 * until the play button leaves its loading text, so every assertion sees a screen that already has
 * its show info. today(count) builds a show-info answer whose last show is now, which lets tests
 * force the half-hour wait and the daily cap. Tips and button text are read straight from their
 * TextViews; requests are checked through ServerStandIn.received.
 */
package com.lantavo.smartlocker.android.presenter.activity.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.util.info.android.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * Watch ads for diamonds and its rules dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdsJobsTest {

    /**
     * Paths that ServerStandIn.answer and ServerStandIn.received key on; they must match the
     * client's request paths exactly.
     */
    private static final String SHOW_INFO = "/api/adshow/adshowMgr/adshow/getAdShowInfoV2";
    private static final String UPLOAD = "/api/adshow/adshowMgr/adshow/uploadAdShowInfoV2";

    @Before
    public void setUp() throws Exception {
        // No login here: tests log in themselves, so the logged-out test can run without a user.
        TestEnvironment.start(RuntimeEnvironment.getApplication());
    }

    /**
     * The result of idleUntil is not asserted, so if the button never leaves its loading text, the
     * failure shows up in the caller's next assertion.
     */
    private VideoInterstitalAdsActivity start() throws Exception {
        final VideoInterstitalAdsActivity activity = Robolectric.buildActivity(VideoInterstitalAdsActivity.class,
                VideoInterstitalAdsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Until the show info has come, the button says it is loading.
        TestEnvironment.idleUntil(() -> !"加载中...".equals(play(activity).getText().toString()));
        return activity;
    }

    private static TextView tips(VideoInterstitalAdsActivity activity) {
        return (TextView) activity.findViewById(R.id.progress_tips);
    }

    private static TextView play(VideoInterstitalAdsActivity activity) {
        return (TextView) activity.findViewById(R.id.play_controller);
    }

    /**
     * With needEarnTime 5 and count 7, the cycle position is 7 % 5 = 2, so 5 - 2 = 3 shows remain;
     * earnDiamondNumber 100000 is shown as 0.1.
     */
    private static String today(int count) {
        return "{\"status\":{\"code\":20000},\"adShowInfo\":{\"todayShowCount\":" + count + ",\"lastShowTime\":\""
                + DateUtil.formatT8(new Date()) + "\",\"needEarnTime\":5,\"earnDiamondNumber\":100000}}";
    }

    @Test
    public void theScreenShowsTheProgressAndTheRulesDialogLoadsTheRulesPage() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        VideoInterstitalAdsActivity activity = start();

        // A count from another day starts again at 0: 5 more shows earn 100000 millionths of a diamond.
        assertEquals("再看5次广告，得0.1钻", tips(activity).getText().toString());
        assertEquals(VideoInterstitalAdsActivity.CLICK_TO_PLAY, play(activity).getText().toString());
        assertTrue(play(activity).isEnabled());
        // The show-info request carries spaceId=1 as its query and the logged-in token in the
        // "Token" header.
        assertEquals("spaceId=1", ServerStandIn.received(SHOW_INFO).query);
        assertEquals("token-1", ServerStandIn.received(SHOW_INFO).headers.getFirst("Token"));

        activity.findViewById(R.id.rule_text_view).performClick();
        // The rules open as a dialog, and its WebView loads the getDogTvUrl address.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        WebView page = (WebView) rules.findViewById(R.id.rule_web_view);
        assertEquals(ServiceUrlConstants.URL.getDogTvUrl(), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aRecentShowStartsTheHalfHourWaitAndTheDailyCapStopsPlaying() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        // Overrides the default show-info answer for every screen started after this line.
        ServerStandIn.answer(SHOW_INFO, 200, today(7));
        VideoInterstitalAdsActivity waiting = start();
        // 7 shows today: 2 into the cycle of 5; the button counts the half hour down.
        assertEquals("再看3次广告，得0.1钻", tips(waiting).getText().toString());
        TestEnvironment.idleUntil(() -> play(waiting).getText().toString().startsWith("00:"));
        // A recent last show disables the button and counts down from 30:00; "29:xx" allows for
        // ticks that ran while idling.
        assertTrue(play(waiting).getText().toString().matches("00:(30:00|29:\\d\\d)"));
        assertFalse(play(waiting).isEnabled());

        // Forty shows today reach the daily cap, so the button shows the cap message and stays
        // disabled.
        ServerStandIn.answer(SHOW_INFO, 200, today(40));
        VideoInterstitalAdsActivity capped = start();
        assertEquals("您已达到最大观看数", play(capped).getText().toString());
        assertFalse(play(capped).isEnabled());
    }

    /**
     * From the home tab's 立即观看: the ad shows for its 30 s, the watch is confirmed to the server and
     * the reward of its answer shows; a refused confirmation shows the server's message.
     */
    @Test
    public void watchingFromTheHomeTabConfirmsTheWatchAndShowsTheReward() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        // An old last-show time means no wait; needEarnTime 1 with earnDiamondNumber 200000 gives
        // the home tab's "观看1次，立得0.2钻".
        ServerStandIn.answer(SHOW_INFO, 200, "{\"status\":{\"code\":20000},\"adShowInfo\":{\"todayShowCount\":0,"
                + "\"lastShowTime\":\"2017-01-01 08:00:00\",\"needEarnTime\":1,\"earnDiamondNumber\":200000}}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(main, "观看1次，立得0.2钻")));
        // Screen.findText searches the whole decor view for the button text, so the click goes to
        // whichever view shows "立即观看".
        Screen.findText(main.getWindow().getDecorView(), "立即观看").performClick();
        assertEquals(VideoInterstitalAdsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The home tab only starts the activity; the watch itself is checked on a fresh screen
        // started by the helper.
        VideoInterstitalAdsActivity activity = watchFor30Seconds();
        play(activity).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(activity, "观看完成，获得奖励")));
        // The confirmation is a POST; its body is decoded as UTF-8 to check the 30 seconds watched
        // and the ad source's name.
        String upload = new String(ServerStandIn.received(UPLOAD).body, "UTF-8");
        assertTrue(upload, upload.contains("\"adShowAllSecond\":30") && upload.contains("baidu"));
        // The tips after the reward come from the upload's answer, not from the earlier show info.
        assertEquals("再看1次广告，得0.2钻", tips(activity).getText().toString());

        // A refused confirmation (code 50001) shows the server's desc as a toast and leaves the
        // button on the plain confirm text so the user can retry.
        ServerStandIn.answer(UPLOAD, 200, "{\"status\":{\"code\":50001,\"desc\":\"观看记录无效\"}}");
        VideoInterstitalAdsActivity refused = watchFor30Seconds();
        play(refused).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> "观看记录无效".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(VideoInterstitalAdsActivity.CONFIRM_TO_HAVE_WATCHED, play(refused).getText().toString());
    }

    /** Plays the placeholder ad and runs its 30 s count down. */
    private VideoInterstitalAdsActivity watchFor30Seconds() throws Exception {
        VideoInterstitalAdsActivity activity = start();
        assertEquals(VideoInterstitalAdsActivity.CLICK_TO_PLAY, play(activity).getText().toString());
        play(activity).performClick();
        // Runs the tasks posted by the click so the ad dialog is showing before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the countdown runs, the button reads the confirm text followed by two digits and
        // "S".
        assertTrue(play(activity).getText().toString().matches(VideoInterstitalAdsActivity.CONFIRM_TO_HAVE_WATCHED + "\\d\\dS"));
        // Moving the main looper's clock past 30 seconds finishes the countdown; 31 leaves a
        // margin for the last tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(VideoInterstitalAdsActivity.CONFIRM_TO_HAVE_WATCHED, play(activity).getText().toString());
        return activity;
    }

    @Test
    public void loggedOutPlayingAsksForALogin() throws Exception {
        // Built without newIntent and without a login.
        VideoInterstitalAdsActivity loggedOut = Robolectric.buildActivity(VideoInterstitalAdsActivity.class).setup().get();
        // With no user, no show-info request is sent at all.
        assertNull(ServerStandIn.received(SHOW_INFO));
        play(loggedOut).performClick();
        Intent next = shadowOf(loggedOut).getNextStartedActivity();
        // Tapping play while logged out starts LoginActivity instead of the ad.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
