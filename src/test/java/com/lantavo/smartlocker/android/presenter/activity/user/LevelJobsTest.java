/*
 * Covers the level screen GradeActivity and where its one button leads, which depends on the rank
 * the server reports. Every test logs in user 42, builds the screen through grade, which waits for
 * the level text, and reads views with Screen.text. The default rank answer leads to the newbie
 * tasks. Answers built by rank for higher ranks lead instead to recharging or to the invite panel.
 * The newbie test builds FreshManTaskActivity from the very intent the button started, so that
 * screen gets the same extras.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.UserLevel;
import com.lantavo.smartlocker.android.presenter.activity.RechargeConvertActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.ad.VideoInterstitalAdsActivity;
import com.lantavo.smartlocker.android.presenter.activity.main.FreshManTaskActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.smartlocker.android.presenter.activity.youzhuan.ContactsActivity;
import com.lantavo.smartlocker.android.view.dialog.InviteFriendsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * My level with its level button, the newbie tasks it opens and the invite panel of
 * the top levels.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelJobsTest {

    /**
     * Path of the rank request; two tests replace its answer with one built by rank before
     * building the screen.
     */
    private static final String RANK = "/api/user/userMgr/user/getUserRank";

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    /**
     * Builds and resumes GradeActivity, then waits for the level name to appear. idleUntil's
     * result is not checked here, so a timeout shows up as the caller's first failing assertion.
     */
    private GradeActivity grade() throws Exception {
        final GradeActivity activity = Robolectric.buildActivity(GradeActivity.class).setup().get();
        TestEnvironment.idleUntil(() -> Screen.text(activity, R.id.tv_mygrade_level).length() > 0);
        return activity;
    }

    /**
     * Builds a success answer, code 20000, with the given rank and next rank, the names A and B,
     * and empty task and reward lists. For example, rank(15, 21) gives a button reading 立即升级至B,
     * with B taken from nextRankName.
     */
    private static String rank(int rank, int next) {
        return "{\"status\":{\"code\":20000},\"userLevel\":{\"rankInfo\":{\"rank\":" + rank + ",\"rankName\":\"A\",\"nextRank\":"
                + next + ",\"nextRankName\":\"B\"},\"taskList\":[],\"rewardList\":[]}}";
    }

    @Test
    public void myLevelShowsTheRankAndItsButtonOpensTheNewbieTasks() throws Exception {
        GradeActivity activity = grade();
        // These texts come from the default rank answer, whose current rank is named 青铜 and whose
        // next rank is named 白银.
        assertEquals("青铜", Screen.text(activity, R.id.tv_mygrade_level));
        assertEquals("完成升级任务立升白银", Screen.text(activity, R.id.tv_grade_nextlevel));
        assertEquals("下一等级 白银", Screen.text(activity, R.id.tv_main_nextlevel));
        assertEquals("立即做任务", Screen.text(activity, R.id.btn_main_gototasklist));

        activity.findViewById(R.id.btn_main_gototasklist).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreshManTaskActivity.class.getName(), next.getComponent().getClassName());
        // The button passes the sign-in page as signUrl and the whole UserLevel as levelInfo; the
        // sign-in link checked in the last test is built from signUrl.
        assertEquals("http://pages.example/sign.html", next.getStringExtra("signUrl"));
        assertEquals("青铜", ((UserLevel) next.getSerializableExtra("levelInfo")).getRankInfo().getRankName());
    }

    @Test
    public void higherLevelsUpgradeByRechargeOrInviteFriends() throws Exception {
        // Rank 15 with next rank 21 shows the upgrade label, and the button opens
        // RechargeConvertActivity.
        ServerStandIn.answer(RANK, 200, rank(15, 21));
        GradeActivity upgrade = grade();
        assertEquals("立即升级至B", Screen.text(upgrade, R.id.btn_main_gototasklist));
        upgrade.findViewById(R.id.btn_main_gototasklist).performClick();
        assertEquals(RechargeConvertActivity.class.getName(),
                shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());

        // The new answer replaces the previous one before a second screen is built; rank 21 with
        // next rank 22 turns the button into inviting friends.
        ServerStandIn.answer(RANK, 200, rank(21, 22));
        GradeActivity invite = grade();
        assertEquals("邀请好友，快速升级", Screen.text(invite, R.id.btn_main_gototasklist));
        invite.findViewById(R.id.btn_main_gototasklist).performClick();
        // The click shows an InviteFriendsDialog, read back as the latest dialog Robolectric
        // recorded.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteFriendsDialog);
        final Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The panel counts the phone's contacts (none here).
        TestEnvironment.idleUntil(() -> ((TextView) panel.findViewById(R.id.amount_contacts)).length() > 0);
        assertEquals("0位可邀请", ((TextView) panel.findViewById(R.id.amount_contacts)).getText().toString());
        // The panel's contacts entry starts ContactsActivity, recorded on the grade screen that
        // hosts the panel.
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newbieTasksShowTheTasksAndOpenSignInAndTheAds() throws Exception {
        GradeActivity grade = grade();
        grade.findViewById(R.id.btn_main_gototasklist).performClick();
        Intent intent = shadowOf(grade).getNextStartedActivity();
        // Builds the task screen from the intent the button started, so it receives signUrl and
        // levelInfo exactly as sent.
        final FreshManTaskActivity tasks = Robolectric.buildActivity(FreshManTaskActivity.class, intent).setup().get();
        // Waits until the ad task's button has its text. The texts below are read without further
        // waiting, so they must be in place by then.
        TestEnvironment.idleUntil(() -> Screen.text(tasks, R.id.btn_tocad).equals("立即观看"));

        assertEquals("连续签到7日", Screen.text(tasks, R.id.sign_title));
        // Progress labels come from the task data: 3 of 7 sign-in days and 2 of 5 ad views.
        assertEquals("已完成 3/7", Screen.text(tasks, R.id.tv_freshman_signprogress));
        assertEquals("已完成 2/5", Screen.text(tasks, R.id.tv_progress_c));
        assertEquals("观看5次广告赚钻石", Screen.text(tasks, R.id.c_title));
        assertEquals("观看5次广告后，奖励0.1钻", Screen.text(tasks, R.id.tv_freshman_cadreward));

        tasks.findViewById(R.id.btn_tosign).performClick();
        Intent sign = shadowOf(tasks).getNextStartedActivity();
        assertEquals(RefreshWebViewActivity.class.getName(), sign.getComponent().getClassName());
        String url = sign.getBundleExtra(RefreshWebViewActivity.WEB_VIEW_BUNDLE_NAME).getString(RefreshWebViewActivity.WEB_VIEW_LOAD_URL);
        // The sign-in link adds userId 42 and the device id to signUrl. Only the prefix is
        // checked, so the device id's value is left open; the url also serves as the failure
        // message.
        assertTrue(url, url.startsWith("http://pages.example/sign.html?userId=42&deviceId="));

        tasks.findViewById(R.id.btn_tocad).performClick();
        // The ad task's button opens VideoInterstitalAdsActivity.
        assertEquals(VideoInterstitalAdsActivity.class.getName(),
                shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }
}
