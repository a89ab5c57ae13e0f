/*
 * Reads one value from the application's manifest meta-data through the package manager.
 */
package com.lantavo.util.info.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

	private static final String INVITE_CODE_KEY = "INVITE_CODE";

	/**
	 * The invitation code a channel build carries as the application's meta-data INVITE_CODE;
	 * null when the build has none.
	 */
	public static String getInviteCode(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData == null || info.metaData.get(INVITE_CODE_KEY) == null) {
				return null;
			}
			// A numeric android:value is stored in the meta-data Bundle as a number rather than a
			// string, so String.valueOf gives text in either case.
			return String.valueOf(info.metaData.get(INVITE_CODE_KEY));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
