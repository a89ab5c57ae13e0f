/*
 * Starts LauncherActivity with the package's launch intent and follows both of its paths to
 * MainActivity. LauncherHelper's successful-launch mark chooses between them. Without the mark, a
 * LaunchPagerFragment guide fills the content view, and its last page sets the mark and starts
 * DaemonService and MainActivity. With the mark, a LaunchFragment tagged "launch" shows the
 * server's ad with a countdown. When there is no ad, the ad SDK's splash is asked for, and the
 * main screen follows after a fixed wait. Timings are checked by advancing the main looper.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.fragment.LaunchFragment;
import com.lantavo.smartlocker.android.presenter.fragment.LaunchPagerFragment;
import com.lantavo.smartlocker.android.service.DaemonService;
import com.lantavo.smartlocker.android.utils.LauncherHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The launcher, started as the icon starts it: the guide pages on a first run, the splash with the
 * launch ad on a later one, each going on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    private static final String LAUNCH_AD = "/api/user/userMgr/user/getStartImgV2";
    private final Application app = RuntimeEnvironment.getApplication();
    private Intent launch;

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(app);
        // The package manager's launch intent is the one the home icon sends, so the activity sees
        // the same action and category as on a real start.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void aFirstRunShowsTheGuideWhoseLastPageRecordsTheLaunchAndOpensTheMainScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LaunchPagerFragment);
        ViewPager guide = (ViewPager) launcher.findViewById(R.id.launcher_viewPager);
        LinearLayout dots = (LinearLayout) launcher.findViewById(R.id.launcherLL);
        // Three guide pages, with one indicator dot per page.
        assertEquals(3, guide.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The dot of the page shown is the disabled one.
        guide.setCurrentItem(2, false);
        // Idling lets the page-change listener run and move the disabled state to dot 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());

        // The pager keeps only some pages as children, so every child is tried and only those with
        // a click listener are clicked; here that is the last page's.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        // The guide's click stored the successful launch, so the next start takes the splash path.
        assertTrue(LauncherHelper.isSuccessFulLaunch(app));
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aLaterRunShowsTheLaunchAdForItsTimeThenTheMainScreen() throws Exception {
        // Marking a successful launch before building the activity selects the splash with the
        // launch ad.
        LauncherHelper.setSuccessFulLaunch(app);
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertTrue(launcher.getSupportFragmentManager().findFragmentByTag("launch") instanceof LaunchFragment);
        final TextView count = (TextView) launcher.findViewById(R.id.count_view);
        // The ad's image has come from the address the server sent: its 3 s count down runs.
        assertTrue(TestEnvironment.idleUntil(() -> count.isShown() && count.getText().toString().matches("[23]s")));
        // At 2.5 s nothing has started; at 3.1 s the count reads "0s" and MainActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("0s", count.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aLaterRunWithNoAdGoesOnToTheMainScreenAfterTwoSeconds() throws Exception {
        LauncherHelper.setSuccessFulLaunch(app);
        // An empty success from the launch-ad request plus a failed ads request leaves no ad to
        // show.
        ServerStandIn.answer(LAUNCH_AD, 200, ServerStandIn.EMPTY_SUCCESS);
        ServerStandIn.answer("/api/adshow/adshowMgr/adshow/ads", 500, "");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // No launch ad: the ad SDK's splash is asked for, and it has none either.
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/adshow/adshowMgr/adshow/ads") != null));
        // Counted from the ads request: nothing at 1.9 s, MainActivity by 2.1 s, which matches the
        // two-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
