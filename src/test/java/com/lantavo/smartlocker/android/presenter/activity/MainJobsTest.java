/*
 * Opens MainActivity and checks each of its four tabs against the answers ServerStandIn gives.
 * open builds the activity, lets 500 ms of setup work run and clicks a tab. The file's idleUntil
 * advances the looper one 16 ms frame per check, so posted layout and image work happens while
 * network answers are awaited. shows searches a view tree for visible text. The tab test sends
 * MainActivity.newIntent both as a number and as text through the controller, so the intent
 * handling of a running activity is covered too.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.constant.SharedConstants;
import com.lantavo.smartlocker.android.model.activity.ActivityModel;
import com.lantavo.smartlocker.android.presenter.fragment.HomeFragment;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.user.UserSecretInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * MainActivity, as the launcher opens it, and its four tabs (Home, Friends, Mall with a catalog's
 * column, Me), each showing what the server stand-in sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(app);
    }

    private MainActivity open(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app)).setup().get();
        // The half second lets work posted while the activity was created finish before the tab is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(tab).performClick();
        return main;
    }

    /** Runs the main looper, frame by frame (the screen lays out what came), until the condition holds. */
    private static boolean idleUntil(final Callable<Boolean> condition) throws Exception {
        return TestEnvironment.idleUntil(() -> {
            // Each check first advances 16 ms of looper time, so posted layout and timers keep
            // moving while the outer wait polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.call();
        });
    }

    private static boolean shows(View view, String text) {
        // The walk stops at a view that is not visible, so text inside a hidden group is never
        // found. Ancestors above the starting view are not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares the characters of any CharSequence, including styled text, that
        // the TextView holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theExtraChoosesTheTabShownAndMarked() {
        // Tab 7 does not exist; the pager lands on the last one, item 3 (Me), and only that tab is
        // marked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app, 7)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.view_pager);
        // Past the last tab: the last one, Me.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(controller.get().findViewById(R.id.tab_me).isActivated());
        assertFalse(controller.get().findViewById(R.id.tab_home).isActivated());
        // The number as text, as a push message carries it.
        controller.newIntent(MainActivity.newIntent(app, "1"));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(controller.get().findViewById(R.id.tab_youzhuan).isActivated());
    }

    @Test
    public void homeShowsTheBannerTheNavEntryTheEarningsAndTheSignFloat() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        final MainActivity main = open(R.id.tab_home);
        // The server's entry (the bundled one, shown when the server sends none, is "每日签到").
        assertTrue(idleUntil(() -> shows(main.findViewById(R.id.list_home_navi_items), "天天签到")
                && shows(main.findViewById(R.id.tv_main_income_yesterday), "1.23")));
        // The banner holds the one activity the stand-in sent.
        final ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertTrue(idleUntil(() -> banner.getAdapter().getCount() == 1 && banner.getChildCount() == 1));

        // The broadcast sent after a watched ad fetches the entries again.
        ServerStandIn.answer("/api/homepage/homepageMgr/homeswitcher/getHomePageNavigatorV3", 200, "{\"status\":{\"code\":20000},"
                + "\"result\":{\"navigatorinfo\":[{\"itemId\":\"lottery\",\"name\":\"幸运转盘\",\"type\":\"web\"}]}}");
        app.sendBroadcast(new Intent(HomeFragment.REFRESH_HOME_NAV_INTENT_ACTION));
        assertTrue(idleUntil(() -> shows(main.findViewById(R.id.list_home_navi_items), "幸运转盘")));
        // The old entry is gone, so the refetch replaces the list instead of adding to it.
        assertFalse(shows(main.findViewById(R.id.list_home_navi_items), "天天签到"));

        // Not signed in today: the float leads to the sign page.
        assertTrue(idleUntil(() -> shows(main.findViewById(R.id.float_sign), "今天未签到，再签4日领红包")));
        main.findViewById(R.id.float_sign).performClick();
        Intent sign = shadowOf(main).getNextStartedActivity();
        assertEquals(RefreshWebViewActivity.class.getName(), sign.getComponent().getClassName());
        String url = sign.getBundleExtra(RefreshWebViewActivity.WEB_VIEW_BUNDLE_NAME).getString(RefreshWebViewActivity.WEB_VIEW_LOAD_URL);
        // The sign page URL starts with the logged-in user's id, 42.
        assertTrue(url, url.startsWith("http://pages.example/sign.html?userId=42"));
    }

    @Test
    public void homeShowsTheBundledNavEntriesWhenTheServerSendsNone() throws Exception {
        // A failed navigator request leaves the bundled entries on screen.
        ServerStandIn.answer("/api/homepage/homepageMgr/homeswitcher/getHomePageNavigatorV3", 500, "");
        final MainActivity main = open(R.id.tab_home);
        assertTrue(idleUntil(() -> shows(main.findViewById(R.id.list_home_navi_items), "每日签到")));
    }

    @Test
    public void friendsShowsTheTeamIncomeTheFriendToRemindAndTheRichList() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        final MainActivity main = open(R.id.tab_youzhuan);
        assertTrue(idleUntil(() -> shows(main.findViewById(R.id.income_yesterday), "1.23")
                && shows(main.findViewById(R.id.remind_login), "小明")
                && shows(main.findViewById(R.id.rich_list), "团队5人")));
        // The invite's QR code links to the share page with the share text the server sent.
        assertTrue(idleUntil(() -> ActivityModel.getSpShareTextEntityInfo().get(SharedConstants.SHARE_TYPE_COPY_URL) != null));
        main.findViewById(R.id.qrcode).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's code line is built from the invitation code kept by UserSecretInfoUtil.
        assertTrue(shows(ShadowDialog.getLatestDialog().findViewById(R.id.share_tdcodeText), "我的邀请码：" + UserSecretInfoUtil.getInvitationCode()));
    }

    @Test
    public void mallShowsTheCatalogTabsAndTheCartCount() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        final MainActivity main = open(R.id.tab_mall);
        assertTrue(idleUntil(() -> shows(main.findViewById(R.id.tabs), "精选")));
        // The count on red_dot is the cart count from the mall answers.
        assertTrue(idleUntil(() -> shows(main.findViewById(R.id.red_dot), "1")));
    }

    @Test
    public void aCatalogsColumnShowsItsBannerAndProducts() throws Exception {
        final MainActivity main = open(R.id.tab_mall);
        // The column's list is created later than the tab, so it may still be null; the null check
        // keeps the wait from failing early.
        assertTrue(idleUntil(() -> main.findViewById(R.id.load_more_list_view) != null
                && shows(main.findViewById(R.id.load_more_list_view), "保温杯")));
        assertTrue(idleUntil(() -> main.findViewById(R.id.carousel_pager).getVisibility() == View.VISIBLE));
    }

    @Test
    public void meShowsTheUserHisBalancesAndLevel() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        final MainActivity main = open(R.id.tab_me);
        assertTrue(idleUntil(() -> main.findViewById(R.id.nickname) != null
                && "Lucky Li".contentEquals(((TextView) main.findViewById(R.id.nickname)).getText())));
        // Balances are shown with two decimals, for example 12.50 and 36.00, and the level shows
        // as its name.
        assertTrue(idleUntil(() -> "12.50".contentEquals(((TextView) main.findViewById(R.id.coin)).getText())
                && "36.00".contentEquals(((TextView) main.findViewById(R.id.diamond)).getText())
                && "青铜".contentEquals(((TextView) main.findViewById(R.id.tv_me_level)).getText())));
        assertFalse(shows(main.findViewById(R.id.view_pager), "返回"));
    }

    @Test
    public void loggedOutTheTabsShowPlaceholdersAndAskToLogIn() throws Exception {
        // Without logIn, Me shows the login placeholder and the income placeholder "--.--".
        final MainActivity main = open(R.id.tab_me);
        assertTrue(idleUntil(() -> main.findViewById(R.id.nickname) != null));
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        assertEquals("--.--", ((TextView) main.findViewById(R.id.income_yesterday)).getText().toString());
        main.findViewById(R.id.avatar).performClick();
        // The login screen is recorded on the application, so it is read from the application's
        // started activities rather than from main's.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
