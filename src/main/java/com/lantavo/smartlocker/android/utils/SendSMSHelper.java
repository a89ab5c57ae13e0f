/*
 * Sends SMS and reports back per send through a static table keyed by SMS id. All access to the
 * table and to both counters is synchronized on the table. The entry is recorded before any
 * message is handed to SmsManager, so even an immediate broadcast or a synchronous failure finds
 * it. The server path keeps no state and answers straight from the response.
 */
package com.lantavo.smartlocker.android.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsManager;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSms;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSmsInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSmsParams;
import com.lantavo.smartlocker.android.model.youzhuan.YouZhuanModel;
import com.lantavo.smartlocker.android.receiver.SendSmsReceiver;
import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sends the app's invitation and reminder SMS, either from the phone itself (SmsManager) or
 * through the server, and tells the caller which numbers were sent.
 * <p>
 * A send from the phone is recorded under a new SMS id until each of its numbers has reported:
 * SmsManager's sent broadcast reaches SendSmsReceiver with that id and the number, which hands the
 * outcome to notifySMSSent; once every number has answered, the callback gets the ones that went
 * out.
 */
public class SendSMSHelper {
    private static final String TAG = "SendSMSHelper";
    /** What one SMS holds of Chinese text; a longer one goes in parts. */
    private static final int SINGLE_SMS_CHARS = 70;

    public interface SendSMSCallback {
        /**
         * @param phones the numbers sent to; null when the server send failed
         */
        void onSMSSent(Set<String> phones);
    }

    /**
     * The numbers of one send still waiting for their sent broadcast, and those that went out.
     */
    private static class PendingSend {
        /**
         * waiting is a set, so a number listed twice is sent once and answers once.
         */
        final Set<String> waiting = new HashSet<>();
        final Set<String> sent = new HashSet<>();
        final SendSMSCallback callback;

        PendingSend(SendSMSCallback callback) {
            this.callback = callback;
        }
    }

    private static final Map<Integer, PendingSend> pendingSends = new HashMap<>();
    /** SMS ids start at 1: SendSmsReceiver takes an id of 0 or none for the plain share SMS. */
    private static int lastSmsId;
    /**
     * Incremented under the pendingSends lock so every PendingIntent gets its own request code.
     */
    private static int lastRequestCode;

    public static void sendSMSByClient(Activity activity, String content, String phone, SendSMSCallback callback) {
        sendSMSByClient(activity, content, Collections.singletonList(phone), callback);
    }

    public static void sendSMSByClient(Activity activity, String content, List<String> phones, SendSMSCallback callback) {
        int smsId;
        PendingSend pendingSend = new PendingSend(callback);
        synchronized (pendingSends) {
            // The id is taken and the entry stored in one locked step, so concurrent sends never
            // share an id.
            smsId = ++lastSmsId;
            // With an empty list nothing is sent and nothing answers, so the entry stays and the
            // callback is never called.
            pendingSend.waiting.addAll(phones);
            pendingSends.put(smsId, pendingSend);
        }
        SmsManager smsManager = SmsManager.getDefault();
        for (String phone : new HashSet<>(phones)) {
            PendingIntent sentIntent = sentIntent(activity, smsId, phone);
            try {
                // Longer content goes through divideMessage. If it yields 3 parts, the sent
                // intents are [null, null, sentIntent].
                if (content.length() > SINGLE_SMS_CHARS) {
                    ArrayList<String> parts = smsManager.divideMessage(content);
                    // Only the last part reports, so each number answers once.
                    ArrayList<PendingIntent> sentIntents = new ArrayList<>(Collections.nCopies(parts.size() - 1, (PendingIntent) null));
                    sentIntents.add(sentIntent);
                    smsManager.sendMultipartTextMessage(phone, null, parts, sentIntents, null);
                } else {
                    smsManager.sendTextMessage(phone, null, content, sentIntent, null);
                }
            } catch (RuntimeException e) {
                Logger.e(TAG, "sms to " + phone + " not sent: " + e);
                notifySMSSent(smsId, phone, false);
            }
        }
    }

    /**
     * Broadcast intents that differ only in extras are the same PendingIntent to Android. A fresh
     * request code per call keeps FLAG_UPDATE_CURRENT from overwriting the id and number of a
     * message still in flight.
     */
    private static PendingIntent sentIntent(Context context, int smsId, String phone) {
        Intent intent = new Intent(context, SendSmsReceiver.class);
        intent.putExtra(SendSmsReceiver.SMS_ID, smsId);
        intent.putExtra(SendSmsReceiver.PHONE_NUMBER, phone);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE is only added from API 23 (M) on, the level that introduced it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        int requestCode;
        synchronized (pendingSends) {
            requestCode = ++lastRequestCode;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /**
     * The outcome of one number of the send smsId; the send's callback is called once all its
     * numbers have answered. An unknown id (a send of an earlier run) is ignored.
     */
    public static void notifySMSSent(int smsId, String phone, boolean success) {
        PendingSend pendingSend;
        synchronized (pendingSends) {
            pendingSend = pendingSends.get(smsId);
            // remove returning false covers a number not in this send and a second report for the
            // same number, so each number is counted once.
            if (pendingSend == null || !pendingSend.waiting.remove(phone)) {
                return;
            }
            if (success) {
                pendingSend.sent.add(phone);
            }
            if (!pendingSend.waiting.isEmpty()) {
                return;
            }
            // The finished entry is dropped under the lock. The callback then runs outside it, so
            // callback code never holds the table's lock.
            pendingSends.remove(smsId);
        }
        if (pendingSend.callback != null) {
            pendingSend.callback.onSMSSent(pendingSend.sent);
        }
    }

    /**
     * Has the server send the SMS of the given type (1 log-in reminder, 2 task reminder) to the
     * numbers; the callback gets the numbers the server lists as sent.
     */
    public static void sendSMSByServer(Context context, int type, List<String> phones, final SendSMSCallback callback) {
        SendSmsParams params = new SendSmsParams();
        params.setType(type);
        params.setMobileNoList(phones);
        // The server call itself sends; no local SmsManager or broadcast is involved.
        YouZhuanModel.sendSmsNotice(params, new ZSimpleInternetCallback<SendSmsInfo>(context, SendSmsInfo.class, false, false) {
            @Override
            public void onSuccess(boolean fromCache, SendSmsInfo info) {
                Set<String> sent = new HashSet<>();
                // A success with no info or no list gives an empty set, which callers can tell
                // apart from the null given on failure.
                if (info != null && info.getSentList() != null) {
                    for (SendSms sendSms : info.getSentList()) {
                        sent.add(sendSms.getMobileNo());
                    }
                }
                if (callback != null) {
                    callback.onSMSSent(sent);
                }
            }

            @Override
            public void onFailure(ResponseException e) {
                // The base callback's failure handling runs first, then the caller is told with
                // null.
                super.onFailure(e);
                if (callback != null) {
                    callback.onSMSSent(null);
                }
            }
        });
    }
}
