/*
 * Static helpers that read device, network and package details from a Context, turning most
 * failures or missing services into a neutral value instead of an exception. The operator and
 * connection lookups map system values onto the small integer codes declared here, and
 * isNetworkConnected builds on getConnectedType. The package lookups share packageInfo, so a
 * failed lookup yields an empty name and version 0.
 */
package com.dravemex.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device, network and package facts that the ad requests carry.
 */
public class Utils {

	/** Operator types: unknown, China Mobile, China Unicom, China Telecom. */
	public static final int OPERATOR_UNKNOWN = 0, OPERATOR_MOBILE = 1, OPERATOR_UNICOM = 2, OPERATOR_TELECOM = 3;
	/** Connection types: none, Wi-Fi, mobile data, other. */
	public static final int CONNECTED_NONE = 0, CONNECTED_WIFI = 1, CONNECTED_MOBILE = 2, CONNECTED_OTHER = 3;

	public static String getAndoridOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getAndroidId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The device id, or null where the phone-state permission is not granted. */
	public static String getIMEI(Context ctx) {
		try {
			// Only SecurityException is caught here; any other exception from GetDeviceNumber
			// reaches the caller.
			return GetDeviceNumber.getDeviceId(ctx);
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getMac(Context ctx) {
		try {
			WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Any failure, including a missing Wi-Fi service or connection info, returns null
			// instead of throwing.
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	/** {width, height} of the display in pixels. */
	public static int[] getDisplay(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

	public static int getOperatorType(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service and a null operator string both end as unknown.
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null) {
			return OPERATOR_UNKNOWN;
		} else if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
			return OPERATOR_MOBILE;
		} else if (op.equals("46001") || op.equals("46006")) {
			return OPERATOR_UNICOM;
		} else if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return OPERATOR_TELECOM;
		}
		return OPERATOR_UNKNOWN;
	}

	public static int getConnectedType(Context ctx) {
		NetworkInfo info = activeNetwork(ctx);
		// A network that exists but is not connected counts the same as no network.
		if (info == null || !info.isConnected()) {
			return CONNECTED_NONE;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return CONNECTED_WIFI;
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return CONNECTED_MOBILE;
		}
		// Active types other than Wi-Fi and mobile, such as Ethernet, map to the other code.
		return CONNECTED_OTHER;
	}

	public static boolean isNetworkConnected(Context ctx) {
		return getConnectedType(ctx) != CONNECTED_NONE;
	}

	private static NetworkInfo activeNetwork(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}

	public static String getVersionName(Context ctx) {
		PackageInfo info = packageInfo(ctx);
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context ctx) {
		PackageInfo info = packageInfo(ctx);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo packageInfo(Context ctx) {
		try {
			// Flags of 0 ask for basic package info only. Any failure becomes null, which the
			// callers turn into "" or 0.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** True when the activity can no longer show anything: finishing or destroyed. */
	public static boolean assertFinishingOrDestoryed(Activity activity) {
		// A null activity counts as finished, so callers need no separate null check before
		// showing UI.
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}
}
