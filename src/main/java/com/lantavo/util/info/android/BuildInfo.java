/*
 * Reads one flag of the installed application.
 */
package com.lantavo.util.info.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BuildInfo {

	/** True when the installed APK was built debuggable. */
	public static boolean isApkDebugable(Context context) {
		// FLAG_DEBUGGABLE is one bit in the flags mask; other bits set alongside it do not change
		// the result.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
