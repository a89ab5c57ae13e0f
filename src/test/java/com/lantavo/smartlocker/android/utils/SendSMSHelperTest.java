/*
 * Drives the helper that sends SMS from the phone through SmsManager. The shadow of SmsManager
 * records each text and its sent PendingIntent instead of sending anything. The test plays the
 * radio's part by firing that PendingIntent with a result code. The helper reports through its
 * callback only once every number has answered, and passes only the numbers that succeeded. The
 * first test also stores a remind record and reads it back through the status fetcher, whose
 * result arrives asynchronously.
 */
package com.lantavo.smartlocker.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.lantavo.smartlocker.android.entity.youzhuan.SendSMSDBData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.TestEnvironment;

/**
 * Runs with a plain Application, so only the helper's own SMS flow is exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SendSMSHelperTest {

    private static final String PHONE = "13800000001";

    /** What SmsManager does once the SMS has left: its sent intent carries the result code. */
    private static void smsLeft(Activity activity, PendingIntent sentIntent, int resultCode) throws Exception {
        sentIntent.send(activity, resultCode, null, new PendingIntent.OnFinished() {
            @Override
            public void onSendFinished(PendingIntent pendingIntent, android.content.Intent intent, int code,
                                       String data, android.os.Bundle extras) {
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReminderSentFromThePhoneIsReportedAndRecorded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] sent = new Object[1];
        SendSMSHelper.sendSMSByClient(activity, "快来登录领奖励", PHONE, new SendSMSHelper.SendSMSCallback() {
            @Override
            public void onSMSSent(Set<String> phones) {
                sent[0] = phones;
            }
        });
        // Nothing has answered yet, so the callback must still be null.
        PendingIntent sentIntent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
        assertEquals(PHONE, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertNull(sent[0]);

        smsLeft(activity, sentIntent, Activity.RESULT_OK);
        // Once that single number reports RESULT_OK, the callback gets a set holding exactly it.
        assertEquals(Collections.singleton(PHONE), sent[0]);

        // The reminded friend is kept as reminded, as the remind list records it (the two tasks run in turn).
        SendSMSDBData record = new SendSMSDBData();
        record.setPhone(PHONE);
        record.setRemindLogin(1);
        // Stores the record with remindLogin 1 for the fetcher to read back.
        SendSMSStatusFetcher.createOrUpdate(Collections.singletonList(record));
        final List<Map<String, SendSMSDBData>> fetched = new ArrayList<>();
        SendSMSStatusFetcher fetcher = new SendSMSStatusFetcher();
        fetcher.setSendSMSStatusCallback(fetched::add);
        fetcher.fetch();
        // fetch answers asynchronously, so the test waits for the callback to add its map, which
        // is keyed by phone number.
        assertTrue(TestEnvironment.idleUntil(() -> !fetched.isEmpty()));
        assertEquals(1, fetched.get(0).get(PHONE).getRemindLogin());
    }

    @Test
    public void onlyTheNumbersThatWentOutAreReportedOnceAllHaveAnswered() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] sent = new Object[1];
        SendSMSHelper.sendSMSByClient(activity, "快来登录领奖励", java.util.Arrays.asList(PHONE, "13800000002"),
                new SendSMSHelper.SendSMSCallback() {
                    @Override
                    public void onSMSSent(Set<String> phones) {
                        sent[0] = phones;
                    }
                });
        // The last number sent fails (no signal); the first has not answered yet.
        PendingIntent second = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
        String secondPhone = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress();
        // One failed answer out of two leaves the batch open, so no report yet.
        smsLeft(activity, second, SmsManager.RESULT_ERROR_NO_SERVICE);
        assertNull(sent[0]);

        String firstPhone = PHONE.equals(secondPhone) ? "13800000002" : PHONE;
        // The first number is reported with the SMS_ID read from the other number's intent; that
        // it completes the batch shows the id belongs to the whole call, not to one number.
        SendSMSHelper.notifySMSSent(smsIdOf(second), firstPhone, true);
        // Only the number that succeeded is reported; the one that failed is left out.
        assertEquals(new HashSet<>(Collections.singletonList(firstPhone)), sent[0]);
    }

    private static int smsIdOf(PendingIntent pendingIntent) {
        // Yields -1 when the intent carries no SMS_ID.
        return shadowOf(pendingIntent).getSavedIntent().getIntExtra("SMS_ID", -1);
    }
}
