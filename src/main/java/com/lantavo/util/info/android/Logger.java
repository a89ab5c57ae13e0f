/*
 * Wraps android.util.Log; each message goes through String.valueOf, so a null message is logged as
 * "null".
 */
package com.lantavo.util.info.android;

import android.util.Log;

/**
 * The app's log calls. Debug and info lines are written only when DEBUG is on; errors always.
 * DEBUG also shows the debug-only settings and decides whether the crash handler is installed.
 */
public class Logger {

	/**
	 * A compile-time constant; set it to true to see debug and info lines.
	 */
	public static final boolean DEBUG = false;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
