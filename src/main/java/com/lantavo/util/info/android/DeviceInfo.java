/*
 * Collects device facts for the server: a hashed device id, the IMEI, the model and the OS
 * release. getDeviceId prefers the system's Android id and otherwise falls back to a random UUID
 * saved in the "device_info" preferences, then hashes whichever it used with Md5Util.
 */
package com.lantavo.util.info.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lantavo.util.crypto.Md5Util;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.util.UUID;

/**
 * What the app tells the server about the device.
 */
public class DeviceInfo {

	private static final String PREFERENCES_NAME = "device_info";
	private static final String KEY_INSTALL_ID = "install_id";

	/**
	 * MD5 of the Android id. A device without one gets a random id made once and kept, so the
	 * value stays the same across calls.
	 */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			androidId = SharedPreferencesUtil.getSharedPreferences(context, PREFERENCES_NAME, KEY_INSTALL_ID, "");
			// The first call without an Android id creates and stores the UUID; later calls read
			// it back until that preferences file is cleared.
			if (androidId.isEmpty()) {
				androidId = UUID.randomUUID().toString();
				SharedPreferencesUtil.setSharedPreferences(context, PREFERENCES_NAME, KEY_INSTALL_ID, androidId);
			}
		}
		return Md5Util.getMD5(androidId);
	}

	/** The phone's IMEI, or "" when the app may not read it. */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOSVersionName() {
		return Build.VERSION.RELEASE;
	}
}
