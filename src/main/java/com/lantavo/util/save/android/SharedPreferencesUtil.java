/*
 * Opens the named preferences file in private mode on every call and reads or writes one key, with
 * one overload per type, chosen by the type of the default or value passed. Every write uses
 * commit, which writes to disk before returning, so it blocks the calling thread; its success
 * result is not checked.
 */
package com.lantavo.util.save.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in a named preferences file (for example "znetwork", "configure").
 * A missing key gives the default passed in. Doubles are kept as their long bits.
 */
public class SharedPreferencesUtil {

	private static SharedPreferences get(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getSharedPreferences(Context context, String name, String key, String defValue) {
		return get(context, name).getString(key, defValue);
	}

	public static boolean getSharedPreferences(Context context, String name, String key, boolean defValue) {
		return get(context, name).getBoolean(key, defValue);
	}

	/**
	 * The overload follows the Java type of defValue: 0 picks this int version and 0L the long
	 * one, and reading a key stored under the other type throws ClassCastException.
	 */
	public static int getSharedPreferences(Context context, String name, String key, int defValue) {
		return get(context, name).getInt(key, defValue);
	}

	public static long getSharedPreferences(Context context, String name, String key, long defValue) {
		return get(context, name).getLong(key, defValue);
	}

	public static double getSharedPreferences(Context context, String name, String key, double defValue) {
		SharedPreferences sp = get(context, name);
		// SharedPreferences has no double type, so the bits are stored as a long and contains
		// stands in for a default; 1.5 is kept as 0x3FF8000000000000.
		return sp.contains(key) ? Double.longBitsToDouble(sp.getLong(key, 0L)) : defValue;
	}

	public static void setSharedPreferences(Context context, String name, String key, String value) {
		get(context, name).edit().putString(key, value).commit();
	}

	public static void setSharedPreferences(Context context, String name, String key, boolean value) {
		get(context, name).edit().putBoolean(key, value).commit();
	}

	public static void setSharedPreferences(Context context, String name, String key, int value) {
		get(context, name).edit().putInt(key, value).commit();
	}

	public static void setSharedPreferences(Context context, String name, String key, long value) {
		get(context, name).edit().putLong(key, value).commit();
	}

	public static void setSharedPreferences(Context context, String name, String key, double value) {
		get(context, name).edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
	}

	/** Empties the whole named file. */
	public static void clear(Context context, String name) {
		get(context, name).edit().clear().commit();
	}
}
