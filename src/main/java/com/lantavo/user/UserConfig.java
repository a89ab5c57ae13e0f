/*
 * Holds the application context in a static field for library code that has no context of its own;
 * getContext returns null until init has run.
 */
package com.lantavo.user;

import android.content.Context;

/**
 * The context the user library works in. BaseApplication hands it over first thing in onCreate.
 */
public class UserConfig {

	private static Context context;

	public static void init(Context context) {
		UserConfig.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
