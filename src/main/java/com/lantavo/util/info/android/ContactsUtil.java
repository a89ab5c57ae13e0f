/*
 * Reads a picked contact's phone numbers through two content queries, and sends an SMS either
 * directly or through the system SMS screen, depending on whether SEND_SMS is granted.
 * getContactPhone first resolves the picker's URI to the contact's _ID, then looks up every phone
 * row with that CONTACT_ID. Both cursors are closed before it returns.
 */
package com.lantavo.util.info.android;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {

	/** The phone numbers of the contact a picker returned; empty when it has none. */
	public static List<String> getContactPhone(Context context, Uri contactUri) {
		List<String> phones = new ArrayList<String>();
		ContentResolver resolver = context.getContentResolver();
		Cursor contact = resolver.query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
		if (contact == null) {
			return phones;
		}
		try {
			if (!contact.moveToFirst()) {
				return phones;
			}
			// Column 0 is _ID, the only column requested.
			String id = contact.getString(0);
			Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
			if (phone != null) {
				while (phone.moveToNext()) {
					// Spaces and hyphens are dropped, so "138 0013-8000" becomes "13800138000";
					// other characters such as "+" stay.
					phones.add(phone.getString(0).replace(" ", "").replace("-", ""));
				}
				phone.close();
			}
		} finally {
			contact.close();
		}
		return phones;
	}

	/**
	 * Sends the text to the number. With the SMS permission it is sent directly and sentIntent
	 * reports the result; without it the system SMS screen opens with the text filled in, and its
	 * result comes back to the activity under requestCode.
	 */
	public static void sendSms(Activity activity, String phoneNumber, int requestCode, String content,
			PendingIntent sentIntent) {
		if (activity.checkCallingOrSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
			SmsManager smsManager = SmsManager.getDefault();
			ArrayList<String> parts = smsManager.divideMessage(content);
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			for (int i = 0; i < parts.size(); i++) {
				// Only the last part carries sentIntent, so a text split into three parts gets
				// [null, null, sentIntent] and the caller hears back once.
				sentIntents.add(i == parts.size() - 1 ? sentIntent : null);
			}
			// No delivery intents are passed, so no delivery reports come back.
			smsManager.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, null);
		} else {
			// The smsto: scheme fills in the recipient, and the sms_body extra carries the text.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
			intent.putExtra("sms_body", content);
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
