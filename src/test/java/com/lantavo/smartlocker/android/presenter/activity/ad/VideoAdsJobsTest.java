package com.lantavo.smartlocker.android.presenter.activity.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * Watch ads for diamonds (J30) and its rules dialog (J116).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdsJobsTest {

    private static final String SHOW_INFO = "/api/adshow/adshowMgr/adshow/getAdShowInfoV2";

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
    }

    private VideoInterstitalAdsActivity start() throws Exception {
        final VideoInterstitalAdsActivity activity = Robolectric.buildActivity(VideoInterstitalAdsActivity.class,
                VideoInterstitalAdsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestEnvironment.idleUntil(() -> tips(activity).getText().toString().contains("再看"));
        return activity;
    }

    private static TextView tips(VideoInterstitalAdsActivity activity) {
        return (TextView) activity.findViewById(R.id.progress_tips);
    }

    private static TextView play(VideoInterstitalAdsActivity activity) {
        return (TextView) activity.findViewById(R.id.play_controller);
    }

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
        assertEquals("spaceId=1", ServerStandIn.received(SHOW_INFO).query);
        assertEquals("token-1", ServerStandIn.received(SHOW_INFO).headers.getFirst("Token"));

        activity.findViewById(R.id.rule_text_view).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        WebView page = (WebView) rules.findViewById(R.id.rule_web_view);
        assertEquals(ServiceUrlConstants.URL.getDogTvUrl(), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aRecentShowStartsTheHalfHourWaitAndTheDailyCapStopsPlaying() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        ServerStandIn.answer(SHOW_INFO, 200, today(7));
        VideoInterstitalAdsActivity waiting = start();
        // 7 shows today: 2 into the cycle of 5; the button counts the half hour down.
        assertEquals("再看3次广告，得0.1钻", tips(waiting).getText().toString());
        TestEnvironment.idleUntil(() -> play(waiting).getText().toString().startsWith("00:"));
        assertTrue(play(waiting).getText().toString().matches("00:(30:00|29:\\d\\d)"));
        assertFalse(play(waiting).isEnabled());

        ServerStandIn.answer(SHOW_INFO, 200, today(40));
        VideoInterstitalAdsActivity capped = start();
        assertEquals("您已达到最大观看数", play(capped).getText().toString());
        assertFalse(play(capped).isEnabled());
    }

    @Test
    public void playingWithNoAdSaysSoAndLoggedOutPlayingAsksForALogin() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        VideoInterstitalAdsActivity activity = start();
        play(activity).performClick();
        // The ad service has no ad: the user is told, and may try again.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoInterstitalAdsActivity.CLICK_TO_PLAY, play(activity).getText().toString());
        assertTrue(play(activity).isEnabled());

        UserSecretInfoUtil.clear(RuntimeEnvironment.getApplication());
        ServerStandIn.reset();
        VideoInterstitalAdsActivity loggedOut = Robolectric.buildActivity(VideoInterstitalAdsActivity.class).setup().get();
        assertNull(ServerStandIn.received(SHOW_INFO));
        play(loggedOut).performClick();
        Intent next = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
