package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvorix.screenlocker.ScreenConfig;
import com.lantavo.BehaviorStatistic.logger.LogWriter;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.presenter.activity.user.AccountManagerActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.view.dialog.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import server.ServerStandIn;
import server.TestEnvironment;

/** Settings (upgrade check, rows, logout) and the log viewer. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /** The upgrade server's answer: a release of this version code (the app's is 1) and policy (1: forced). */
    static String release(int versionCode, int policy) {
        return "{\"status\":{\"code\":20000},\"result\":{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionCode
                + ".0\",\"releaseNotes\":\"Faster coupons\",\"url\":\"http://static.example/app.apk\",\"policy\":" + policy + "}}";
    }

    /** Up to date, the current version is said; a newer release is offered and "update now" downloads it for the installer. */
    @Test
    public void upgradeCheckSaysUpToDateOrOffersAndDownloadsTheRelease() throws Exception {
        SettingActivity activity = settings();
        View upgrade = activity.findViewById(R.id.setting_upgrade);

        // Code 1 equals the app's own, so the check shows the up-to-date dialog naming version
        // 1.0.
        ServerStandIn.answer("/upgrade/lantavo", 200, release(1, 0));
        upgrade.performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog upToDate = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.version_name, "1.0"),
                ((TextView) upToDate.findViewById(R.id.setting_dialog_version_name)).getText().toString());
        upToDate.findViewById(R.id.setting_dialog_confirm).performClick();
        assertFalse(upToDate.isShowing());

        ServerStandIn.answer("/upgrade/lantavo", 200, release(2, 0));
        upgrade.performClick();
        // getLatestDialog still returns the up-to-date dialog until the offer shows, so the wait
        // is for a different dialog rather than for any dialog.
        assertTrue(TestEnvironment.idleUntil(() -> ShadowDialog.getLatestDialog() != upToDate));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.update_title)).getText().toString().contains("2.0"));
        assertEquals("Faster coupons", ((TextView) offer.findViewById(R.id.update_desc)).getText().toString());
        offer.findViewById(R.id.update_now).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertTrue(TestEnvironment.idleUntil(SettingJobsTest::installerOpened));
        assertTrue(ServerStandIn.received("/app.apk") != null);
    }

    /** Whether the system installer was asked to open the downloaded apk (other started screens are passed over). */
    static boolean installerOpened() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if ("application/vnd.android.package-archive".equals(started.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Account manager and help open their pages; three quick taps on the version show the hidden
     * feedback entry, whose page is told the user; the wifi-only switch is kept.
     */
    @Test
    public void rowsOpenTheirPagesAndTheSwitchIsKept() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        SettingActivity activity = settings();
        activity.findViewById(R.id.setting_account_manager).performClick();
        assertEquals(AccountManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.home_account_help).performClick();
        // TestEnvironment.webUrl reads the page URL out of the started intent; help must open the
        // common question page.
        assertEquals(ServiceUrlConstants.URL.getCommonQuestionUrl(), TestEnvironment.webUrl(shadowOf(activity).getNextStartedActivity()));

        View feedback = activity.findViewById(R.id.setting_feedback);
        assertEquals(View.GONE, feedback.getVisibility());
        View version = activity.findViewById(R.id.setting_current_version);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // a phone has been up a while
        version.performClick();
        version.performClick();
        // Two taps are not enough: the entry stays hidden until the third.
        assertEquals(View.GONE, feedback.getVisibility());
        version.performClick();
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        // The feedback page's URL gets ?userId=42 appended from the user logged in at the start.
        assertEquals(ServiceUrlConstants.URL.getFeedbackUrl() + "?userId=42", TestEnvironment.webUrl(shadowOf(activity).getNextStartedActivity()));

        // The stored wifi-only flag is read first, so the check holds whichever value it had: one
        // click must flip it.
        boolean wifiOnly = ScreenConfig.isDownloadMaterialOnlyWifi();
        activity.findViewById(R.id.setting_wifi_download).performClick();
        assertEquals(!wifiOnly, ScreenConfig.isDownloadMaterialOnlyWifi());
    }

    /**
     * Logout asks first (a quick second tap asks once; cancel keeps the user), then logs out and
     * hides the account rows; after logging in again a second logout works too.
     */
    @Test
    public void logoutAsksAndWorksAgainAfterTheNextLogin() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        SettingActivity activity = settings();
        View exit = activity.findViewById(R.id.exit_button);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        // A second tap right after the first; the prompt fragment is then looked up by its tag.
        exit.performClick();
        View prompt = prompt(activity);
        prompt.findViewById(R.id.common_prompt_cancel).performClick();
        // Idling lets the cancel's pending main-thread work run before the login state is checked.
        TestEnvironment.idleUntil(() -> true);
        assertTrue(LoginManager.isLogin());
        exit.performClick();
        prompt(activity).findViewById(R.id.common_prompt_confirm).performClick();
        // Confirming logs out at once, with no idling, and hides the exit button and the account
        // rows.
        assertFalse(LoginManager.isLogin());
        assertEquals(View.GONE, exit.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_account_manager_container).getVisibility());

        // Login answer with token tk2 for the same user 42.
        ServerStandIn.answer("/api/user/userMgr/user/loginByMobileNoV20171107", 200,
                "{\"status\":{\"code\":20000},\"loginInfo\":{\"token\":\"tk2\",\"expireIn\":7200000,\"userId\":\"42\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        // The login goes through LoginActivity's own form and button, as a user would.
        login.findViewById(R.id.login_button).performClick();
        assertTrue(TestEnvironment.idleUntil(LoginManager::isLogin));
        // The settings screen built before the login is not rebuilt, yet its exit button shows
        // again, so it follows the login state as it changes.
        assertEquals(View.VISIBLE, exit.getVisibility());

        exit.performClick();
        prompt(activity).findViewById(R.id.common_prompt_confirm).performClick();
        assertFalse(LoginManager.isLogin());
    }

    private static View prompt(SettingActivity activity) throws Exception {
        // DialogFragment.show commits its transaction asynchronously, so the main looper is idled
        // before the fragment is looked up under prompt_dialog. Its view holds the cancel and
        // confirm buttons.
        TestEnvironment.idleUntil(() -> true);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("prompt_dialog");
        assertNotNull(dialog);
        return dialog.getView();
    }

    /** The log files waiting to be reported show, newest first, each under its name. */
    @Test
    public void logViewerShowsTheWaitingLogsNewestFirst() throws Exception {
        File root = new File(LogWriter.LOG_ROOT);
        File old = new File(root, "event/test-old.log");
        File recent = new File(root, "infocollection/test-recent.log");
        write(old, "first line");
        write(recent, "second line");
        // Modification times of 1,000,000 and 2,000,000 ms after the epoch make the infocollection
        // log the newer one, whatever order the files were written in.
        old.setLastModified(1000000L);
        recent.setLastModified(2000000L);

        LogActivity activity = Robolectric.buildActivity(LogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogActivity.class)).setup().get();
        final TextView text = (TextView) activity.findViewById(R.id.log_text);
        try {
            assertTrue(TestEnvironment.idleUntil(() -> text.getText().toString().contains("second line")));
            String shown = text.getText().toString();
            // The newer file's name comes earlier in the shown text, which is the newest-first
            // order.
            assertTrue(shown.indexOf("infocollection/test-recent.log") < shown.indexOf("event/test-old.log"));
            assertTrue(shown.contains("first line"));
        } finally {
            // The files are deleted even when a check fails, so later tests do not see them as
            // logs waiting to be reported.
            old.delete();
            recent.delete();
        }
    }

    /** The report button sends the logs waiting on the device to the log server with the user's token. */
    @Test
    public void reportLogSendsTheWaitingLogs() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        // The log is written before the button is clicked, so there is a waiting log for the
        // report to send.
        File log = new File(LogWriter.LOG_ROOT, "event/test-report.log");
        write(log, "an event");
        try {
            settings().findViewById(R.id.setting_reportLog).performClick();
            assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/log/logMgr/logFile/uploadEvent") != null));
            // The upload carries the logged-in token, token-1, in its Token header.
            assertEquals("token-1", ServerStandIn.received("/api/log/logMgr/logFile/uploadEvent").headers.getFirst("Token"));
        } finally {
            log.delete();
        }
    }

    /**
     * Creates the parent folders first, then writes the text, replacing any earlier content of the
     * file.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }
}
