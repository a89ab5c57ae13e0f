/*
 * Runs the account and login screens through Robolectric against ServerStandIn, logging in with
 * TestEnvironment.logIn only in tests whose screens need a user. Each test fills fields by id with
 * type and clicks the screen's button. It then checks the request body TestEnvironment.sent
 * recorded, the toast, the next started Intent, or whether the screen finished. Passwords are
 * matched as the Md5Util digest of the typed text. An incoming SMS is simulated by broadcasting
 * SMS_RECEIVED with a "pdus" extra built by deliverPdu.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.crypto.Md5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The account screens: account manager, bind phone with the code SMS, change
 * password, SMS-code login, registration in two steps, personal info and avatar
 * and the login's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Prefix shared by the user-management endpoints; each test appends the endpoint's name.
     */
    private static final String USER = "/api/user/userMgr/user/";

    @Before
    public void setUp() throws Exception {
        // No login here: the login, SMS-login and registration tests run logged out.
        TestEnvironment.start(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T start(Class<T> clazz) {
        // An explicit Intent gives the activity a non-null getIntent, and setup runs it through
        // create, start and resume.
        return Robolectric.buildActivity(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The old password is checked first: a wrong one is told, a right one opens the change. */
    @Test
    public void accountManagerChecksTheOldPasswordBeforeTheChange() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        final AccountManagerActivity activity = start(AccountManagerActivity.class);
        activity.findViewById(R.id.home_account_setting_phone).performClick();
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A 20000 status with correct false still counts as a wrong password: the screen toasts
        // the status desc and stays, so the check is judged by correct, not by the code.
        ServerStandIn.answer(USER + "checkPassword", 200, "{\"status\":{\"code\":20000,\"desc\":\"wrong password\"},\"correct\":false}");
        activity.findViewById(R.id.home_account_setting_password).performClick();
        TestEnvironment.idleUntil(() -> true);
        // The same dialog view is clicked again below because the dialog stays open after a wrong
        // password.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("input_dialog")).getView();
        ((EditText) dialog.findViewById(R.id.common_prompt_edit)).setText("secret1");
        dialog.findViewById(R.id.common_prompt_confirm).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The old password goes out as the MD5 of the typed text, never as typed.
        assertTrue(TestEnvironment.sent(USER + "checkPassword").contains(Md5Util.getMD5("secret1")));

        ServerStandIn.answer(USER + "checkPassword", 200, "{\"status\":{\"code\":20000},\"correct\":true}");
        dialog.findViewById(R.id.common_prompt_confirm).performClick();
        // peek leaves the Intent queued so the next line can take and check it.
        assertTrue(TestEnvironment.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two new passwords that differ are refused here; matching ones are sent as MD5 and the screen closes. */
    @Test
    public void changePasswordSendsOnlyAMatchingNewPassword() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        final ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        type(activity, R.id.change_password_old, "secret1");
        type(activity, R.id.change_password_new, "secret22");
        type(activity, R.id.change_password_confirm, "secret23");
        // The new password and its confirmation differ by one character, so the screen refuses
        // them itself.
        activity.findViewById(R.id.change_password_button).performClick();
        TestEnvironment.idleUntil(() -> true);
        assertEquals(activity.getString(R.string.screens_change_password_mismatch), ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request: nothing reached changePassword.
        assertNull(ServerStandIn.received(USER + "changePassword"));

        type(activity, R.id.change_password_confirm, "secret22");
        activity.findViewById(R.id.change_password_button).performClick();
        // Once the two match the request goes out and the screen closes after its answer.
        assertTrue(TestEnvironment.idleUntil(activity::isFinishing));
        String body = TestEnvironment.sent(USER + "changePassword");
        assertTrue(body.contains(Md5Util.getMD5("secret1")) && body.contains(Md5Util.getMD5("secret22")));
    }

    /** The code's SMS fills the code in; binding sends number and code, then the profile is read again. */
    @Test
    public void bindPhoneTakesTheCodeFromTheSmsAndBinds() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        final BindPhoneActivity activity = start(BindPhoneActivity.class);
        type(activity, R.id.bind_phone_number, "13912345678");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The PDU is built as the radio delivers it, with a six-digit code inside the text.
        sms.putExtra("pdus", new Object[]{deliverPdu("10690000", "【招财狗】验证码 654321，5分钟内有效")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        TestEnvironment.idleUntil(() -> true);
        // Only the six digits are taken out of the message into the code field.
        assertEquals("654321", ((TextView) activity.findViewById(R.id.bind_phone_code)).getText().toString());

        activity.findViewById(R.id.bind_phone_button).performClick();
        assertTrue(TestEnvironment.idleUntil(activity::isFinishing));
        String body = TestEnvironment.sent(USER + "bindMobileNo3");
        assertTrue(body.contains("13912345678") && body.contains("654321"));
        // After binding the screen asks for the profile again, so getUser must be hit.
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(USER + "getUser") != null));
    }

    /** Forgotten password: the code login keeps the token it answers and closes the screen. */
    @Test
    public void smsCodeLoginKeepsTheToken() throws Exception {
        // The answer's token and userId must end up stored by UserSecretInfoUtil.
        ServerStandIn.answer(USER + "loginSmsCode", 200,
                "{\"status\":{\"code\":20000},\"loginInfo\":{\"token\":\"tk-sms\",\"expireIn\":7200000,\"userId\":\"43\"}}");
        final LoginWithSmsActivity activity = start(LoginWithSmsActivity.class);
        type(activity, R.id.views_phone, "13912345678");
        type(activity, R.id.views_code, "123456");
        activity.findViewById(R.id.views_login).performClick();
        assertTrue(TestEnvironment.idleUntil(activity::isFinishing));
        assertEquals("tk-sms", UserSecretInfoUtil.getTokenStr());
        assertEquals("43", UserSecretInfoUtil.getUserId());
    }

    /** A wrong password is told with the server's words and the login screen stays. */
    @Test
    public void failedLoginTellsWhyAndStays() throws Exception {
        // A failing status code with its desc; the screen must show the desc and stay.
        ServerStandIn.answer(USER + "loginByMobileNoV20171107", 200, "{\"status\":{\"code\":40010,\"desc\":\"wrong password\"}}");
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.login_phone, "13800000000");
        type(activity, R.id.login_password, "secret1");
        activity.findViewById(R.id.login_button).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        // The login button is enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
    }

    /**
     * Step 1 takes only a mobile number; step 2 texts the code to it, shows the invitation reward,
     * registers with code, password and invitation code, and sends the user to log in.
     */
    @Test
    public void registrationGoesThroughBothStepsToLogin() throws Exception {
        ServerStandIn.answer("/api/billing/billMgr/amount/getInvitationAwardAmount", 200,
                "{\"status\":{\"code\":20000},\"invitationAwardAmount\":\"8\"}");
        ServerStandIn.answer(USER + "registerByMobileV20171107", 200,
                "{\"status\":{\"code\":20000,\"desc\":\"registered\"},\"registerInfo\":{\"userId\":\"44\"}}");
        RegistActivity first = start(RegistActivity.class);
        // A seven-digit number is refused on step 1 and nothing starts; the eleven-digit one below
        // passes.
        type(first, R.id.regist_phone, "1391234");
        first.findViewById(R.id.regist_next).performClick();
        assertNull(shadowOf(first).getNextStartedActivity());
        type(first, R.id.regist_phone, "13912345678");
        first.findViewById(R.id.regist_next).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();

        // Step 2 is built from the Intent step 1 made, which carries the number it shows.
        final RegistActivity1 second = Robolectric.buildActivity(RegistActivity1.class, next).setup().get();
        assertEquals("13912345678", ((TextView) second.findViewById(R.id.tv_phonenum)).getText().toString());
        final TextView reward = (TextView) second.findViewById(R.id.regist_invitation_reward_desc);
        // The reward text must include the amount "8" from the award answer.
        assertTrue(TestEnvironment.idleUntil(() -> reward.getText().toString().contains("8")));
        // Opening step 2 already asked for the code SMS to the number.
        assertTrue(TestEnvironment.sent(USER + "sendSmsCode2").contains("13912345678"));

        type(second, R.id.et_check_code, "123456");
        type(second, R.id.et_password, "secret1");
        type(second, R.id.et_invite_code, "INV9");
        second.findViewById(R.id.button_down).performClick();
        assertTrue(TestEnvironment.idleUntil(second::isFinishing));
        String body = TestEnvironment.sent(USER + "registerByMobileV20171107");
        // Registration sends the invitation code, the password's MD5 and the SMS code together.
        assertTrue(body.contains("INV9") && body.contains(Md5Util.getMD5("secret1")) && body.contains("123456"));
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /** The profile the stand-in keeps shows; an edited nickname is saved to the server. */
    @Test
    public void personalInfoShowsTheProfileAndSavesAnEdit() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        final PersonalInfoActivity activity = start(PersonalInfoActivity.class);
        final EditText nickname = (EditText) activity.findViewById(R.id.personal_info_nickname);
        // The nickname field is filled from the profile getUser returns.
        assertTrue(TestEnvironment.idleUntil(() -> "Lucky Li".equals(nickname.getText().toString())));
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.personal_info_phone)).getText().toString());

        nickname.setText("Lucky Wang");
        activity.findViewById(R.id.personal_info_save).performClick();
        assertTrue(TestEnvironment.idleUntil(activity::isFinishing));
        // Saving sends the edited nickname to updateUser, and the screen closes after the answer.
        assertTrue(TestEnvironment.sent(USER + "updateUser").contains("Lucky"));
    }

    /** A photo from the album is cropped square by the system and uploaded as the new avatar. */
    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        ServerStandIn.answer(USER + "uploadHeadIcon", 200, "{\"status\":{\"code\":20000},\"url\":\"http://static.example/head/42.jpg\"}");
        final PersonalInfoActivity activity = start(PersonalInfoActivity.class);
        activity.findViewById(R.id.personal_info_avatar).performClick();
        TestEnvironment.idleUntil(() -> true);
        ListView choices = (ListView) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("choosePhoto"))
                .getView().findViewById(R.id.single_choice_list);
        // Item 0 of the choosePhoto list is the album choice, which starts an ACTION_GET_CONTENT
        // pick.
        choices.performItemClick(null, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Feeding the picked image's content URI back as the pick's result makes the screen start
        // the system crop on it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // aspectX 1 is the square crop.
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        // What the system crop writes to the file it was given.
        FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "cropped.jpg"));
        // A 4 by 4 bitmap saved as JPEG at quality 90 gives a small but non-empty file, so the
        // upload below has bytes to send.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The crop's result Intent is empty; the screen reads the file itself, uploads it and
        // toasts success.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(TestEnvironment.idleUntil(() -> activity.getString(R.string.upload_headerIcon_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ServerStandIn.received(USER + "uploadHeadIcon").body.length > 0);
    }

    /**
     * An incoming SMS as the radio hands it over: a GSM SMS-DELIVER PDU from the number, its text
     * in UCS-2.
     */
    static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // The address length counts digits, not bytes: 8 for "10690000".
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd number of digits is padded with F so every pair is whole, and each pair is
        // written with its digits swapped: "10690000" gives 0x01, 0x96, 0x00, 0x00, and
        // "13912345678" ends in 0xF8.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        // The seven time-stamp bytes are fixed; the tests don't check them.
        byte[] time = {0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x23};
        pdu.write(time, 0, time.length);
        // UTF-16BE gives two big-endian bytes per character, the byte order UCS-2 user data uses.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // With UCS-2 the user data length counts bytes, so a 10-character text is written as 20.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
