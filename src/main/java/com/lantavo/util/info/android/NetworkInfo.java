/*
 * Reports whether the device is online over Wi-Fi right now.
 */
package com.lantavo.util.info.android;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo {

	/** True when the active connection is Wi-Fi and connected. */
	public static boolean isWifiActived(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// android.net.NetworkInfo is written out in full because this class has the same simple
		// name; with no active network the info is null, so the result is false.
		android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
