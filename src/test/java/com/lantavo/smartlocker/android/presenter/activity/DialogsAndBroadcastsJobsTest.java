/*
 * Exercises several flows of MainActivity and two other screens, built through main(page).
 * main(page) passes the page as text to MainActivity.newIntent. The upgrade prompt is found among
 * ShadowDialog's shown dialogs. The end of the start-up check is read through the activity's
 * isUpdateFinished method by reflection. The personal-info dialog is found by its fragment tag,
 * and the order-count refresh is timed by advancing the main looper. The SMS invite runs through a
 * ShareCommodityDialog over MessageActivity, and the sent status goes through a PendingIntent to
 * SendSmsReceiver with the result codes the SMS system would give.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.fragment.MeFragment;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.receiver.SendSmsReceiver;
import com.lantavo.smartlocker.android.view.dialog.CommonAlertDialog2;
import com.lantavo.smartlocker.android.view.dialog.ShareCommodityDialog;
import com.lantavo.smartlocker.android.view.dialog.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The main screen's start-up prompts and broadcasts: the upgrade prompt, the gender and
 * birthday question on its broadcast, the order counts on the web's order broadcast;
 * the coupon rules dialog; the SMS invite to a picked contact and its
 * sent-status.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndBroadcastsJobsTest {
    /**
     * The same path UpgradeModel asks, so answers registered here decide what the main screen's
     * start-up check finds.
     */
    private static final String UPGRADE = "/upgrade/lantavo";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
    }

    private MainActivity main(String page) {
        // The page goes in as text, the form a push message carries; MainJobsTest shows "1"
        // choosing the second tab.
        return Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app, page)).setup().get();
    }

    /** Whether the main screen's start-up upgrade check has ended (its prompt answered or skipped). */
    private static boolean upgradeChecked(MainActivity activity) throws Exception {
        // getDeclaredMethod finds the method whatever its access, and setAccessible lets the call
        // through; the Boolean result is unboxed.
        java.lang.reflect.Method finished = MainActivity.class.getDeclaredMethod("isUpdateFinished");
        finished.setAccessible(true);
        return (Boolean) finished.invoke(activity);
    }

    private static CommonAlertDialog2 upgradePrompt() {
        // getShownDialogs also keeps dialogs already dismissed, so only a CommonAlertDialog2 still
        // showing counts; the first such dialog is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonAlertDialog2 && dialog.isShowing()) {
                return (CommonAlertDialog2) dialog;
            }
        }
        return null;
    }

    /**
     * A normal release is offered once a day; a forced one every start, and taking it downloads
     * with a progress that can't be cancelled.
     */
    @Test
    public void upgradePromptIsDailyUnlessForced() throws Exception {
        // SettingJobsTest.release builds the upgrade answer; here its second argument is what
        // separates the daily prompt (0) from the forced one (1).
        ServerStandIn.answer(UPGRADE, 200, SettingJobsTest.release(2, 0));
        main("0");
        assertTrue(TestEnvironment.idleUntil(() -> upgradePrompt() != null));
        CommonAlertDialog2 prompt = upgradePrompt();
        // The title is the upgrade_4 string filled with the release's versionName, "2.0".
        assertEquals(String.format(app.getString(R.string.upgrade_4), "2.0"),
                ((TextView) prompt.findViewById(R.id.common_alert2_title)).getText().toString());
        prompt.findViewById(R.id.common_alert2_negative).performClick();
        assertFalse(prompt.isShowing());

        // Without the reset the dismissed prompt would stay in ShadowDialog's lists and could
        // confuse the next screen's checks.
        ShadowDialog.reset();
        MainActivity again = main("0");
        // The test waits for the check to end rather than for a prompt, because asserting that no
        // prompt came needs a point where it would already have shown.
        assertTrue(TestEnvironment.idleUntil(() -> upgradeChecked(again)));
        assertNull(upgradePrompt());

        // Same day, same version, but policy 1: the prompt must come back despite the daily limit
        // just used.
        ServerStandIn.answer(UPGRADE, 200, SettingJobsTest.release(2, 1));
        main("0");
        assertTrue(TestEnvironment.idleUntil(() -> upgradePrompt() != null));
        upgradePrompt().findViewById(R.id.common_alert2_positive).performClick();
        // Accepting a forced release opens an UpgradeDialog whose progress cannot be cancelled; it
        // closes once SettingJobsTest.installerOpened holds.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpgradeDialog);
        assertFalse(shadowOf(progress).isCancelable());
        assertTrue(TestEnvironment.idleUntil(SettingJobsTest::installerOpened));
        assertFalse(progress.isShowing());
    }

    /**
     * Once the upgrade check is over, the broadcast asks a logged-in user who never gave gender and
     * birthday; the answer is saved to the profile.
     */
    @Test
    public void personalInfoBroadcastAsksAndSavesTheAnswer() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        // The user answer has a nickname and phone but no gender or birthday, which is what lets
        // the broadcast ask.
        ServerStandIn.answer("/api/user/userMgr/user/getUser", 200,
                "{\"status\":{\"code\":20000},\"user\":{\"nickname\":\"Lucky Li\",\"mobileNo\":\"13800000000\"}}");
        final MainActivity activity = main("0");
        // The question is sent only after the upgrade check has ended, as the class's rule
        // requires.
        assertTrue(TestEnvironment.idleUntil(() -> upgradeChecked(activity)));
        app.sendBroadcast(new Intent("show.personal.info.receiver.tag"));
        // The question is a DialogFragment added under the tag "tag"; its view holds the gender
        // choice and the age-range boxes.
        assertTrue(TestEnvironment.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag") != null));
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag")).getView();
        dialog.findViewById(R.id.user_fill_info_female).performClick();
        LinearLayout areas = (LinearLayout) dialog.findViewById(R.id.user_fill_info_age_areas);
        ((CheckBox) areas.getChildAt(0)).performClick();
        // Confirming after choosing female and the first age range sends updateUser; its body
        // carries a "sex=" field.
        dialog.findViewById(R.id.user_fill_info_confirm).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/user/userMgr/user/updateUser") != null));
        assertTrue(TestEnvironment.sent("/api/user/userMgr/user/updateUser").contains("sex="));
    }

    /** An order changed in a web page makes the "me" tab read its order counts again, two seconds later. */
    @Test
    public void orderBroadcastRefreshesTheOrderCounts() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        main("3");
        // Three seconds of looper time let the Me tab make its first hasOrders request before the
        // broadcast is tested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/mall/hasOrders") != null));
        TestEnvironment.idleUntil(() -> true);
        // Forgetting earlier requests means a later recorded hasOrders can only come from the
        // broadcast.
        ServerStandIn.reset();
        app.sendBroadcast(new Intent(MeFragment.WEB_ORDER_STATUS_CHANGED));
        // One second after the broadcast nothing is fetched; after a second one more the request
        // arrives, showing the two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ServerStandIn.received("/api/mall/hasOrders"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/mall/hasOrders") != null));
    }

    /** "My coupons" fetches the rules when asked and shows them in the rules dialog, which closes. */
    @Test
    public void couponRulesShowInTheirDialog() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, new Intent(app, MyCouponActivity.class)).setup().get();
        // The header's right text opens the coupon rules; they are fetched first, so the test
        // polls until the dialog holding the rule text is the latest one.
        coupons.findViewById(R.id.main_header_right_txt_container).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.coupon_rule_desc) != null));
        Dialog rules = ShadowDialog.getLatestDialog();
        // The rule text comes from TestEnvironment's default answer for the coupon rules.
        assertEquals("One coupon per order; coupons cannot be combined.",
                ((TextView) rules.findViewById(R.id.coupon_rule_desc)).getText().toString());
        rules.findViewById(R.id.coupon_rule_close).performClick();
        assertFalse(rules.isShowing());
    }

    /**
     * The share dialog's SMS picks a contact; a contact without a number asks for one; a valid
     * typed number gets the invitation in the phone's SMS screen, whose failure is told.
     */
    @Test
    public void smsInviteGoesToATypedNumber() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class, MessageActivity.newIntent(app)).setup().get();
        // Shared product "1001" with its page link; the last two arguments are passed as null.
        ShareCommodityDialog share = new ShareCommodityDialog(host, "1001", "http://m.example.com/c/1001", null, null);
        share.show();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView);
        // Item 0 of the share grid is the SMS entry; its click starts a contact pick on the
        // contacts content URI.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        // Contact 7 is returned as picked; having no number, it makes the host show the
        // "phoneNumber" input dialog.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        TestEnvironment.idleUntil(() -> true);
        View input = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("phoneNumber")).getView();
        ((EditText) input.findViewById(R.id.input_dialog_edit)).setText("1391234");
        // "1391234" has 7 digits and is refused: nothing is started, and the dialog stays for
        // another try.
        input.findViewById(R.id.input_dialog_confirm).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.input_dialog_edit)).setText("13912345678");
        // An 11-digit number is accepted and opens the phone's SMS screen on smsto with SnsShare's
        // text as the body.
        input.findViewById(R.id.input_dialog_confirm).performClick();
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:13912345678"), sms.getData());
        assertEquals(SnsShare.getSmsShareContent(), sms.getStringExtra("sms_body"));

        // A cancelled result from the SMS screen is reported as a failure toast.
        shadowOf(host).receiveResult(sms, Activity.RESULT_CANCELED, null);
        assertTrue(TestEnvironment.idleUntil(() -> "发送短信失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * An invitation SMS that left deposits the share's points for the number; one that
     * could not leave says why.
     */
    @Test
    public void sentStatusOfTheInvitationDepositsOrTellsWhy() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        Intent status = new Intent(app, SendSmsReceiver.class);
        status.putExtra("PHONE_NUMBER", "13912345678");
        // Request code 1235 and the PHONE_NUMBER extra build the sent-status intent.
        // FLAG_IMMUTABLE still lets send pass its own result code, which is all the receiver is
        // given here.
        PendingIntent sent = PendingIntent.getBroadcast(app, 1235, status, PendingIntent.FLAG_IMMUTABLE);

        // A radio-off error shows its reason and deposits nothing.
        sent.send(app, SmsManager.RESULT_ERROR_RADIO_OFF, null, null, null);
        assertTrue(TestEnvironment.idleUntil(() -> "发送失败（无SIM卡或处于离线模式）".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(ServerStandIn.received("/api/score/scoreMgr/score/deposit"));

        // Only RESULT_OK deposits, and the deposit request names the number the invitation went
        // to.
        sent.send(app, Activity.RESULT_OK, null, null, null);
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/score/scoreMgr/score/deposit") != null));
        assertTrue(TestEnvironment.sent("/api/score/scoreMgr/score/deposit").contains("13912345678"));
        assertTrue(ShadowToast.showedToast("发送成功"));
    }
}
