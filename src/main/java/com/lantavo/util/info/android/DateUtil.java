/*
 * Builds SimpleDateFormat instances on demand and wraps parse and format, so null or unparsable
 * input gives null or "" instead of an exception. Plain formats use the device's time zone and the
 * "8" formats a fixed GMT+8, so the same text can give different instants through tFormat8 and
 * defaultParse. The countdown helpers all go through split, which turns a duration into two-digit
 * hour, minute and second strings and, optionally, a day count.
 */
package com.lantavo.util.info.android;

import android.content.Context;

import com.lantavo.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server writes them and as the screens show them. The server writes its status time
 * as "2017-11-01T20:53:48.738+0800" (tFormat) and shop times as "2016-12-14 16:31:51" in China
 * time (the "8" formats, GMT+8). Parsing reads from the start of the text, so trailing parts such
 * as ".0" are ignored; text that can't be parsed gives null.
 */
public class DateUtil {

	/**
	 * A fixed offset with no daylight saving, so every "8" parse and format stays eight hours
	 * ahead of UTC all year.
	 */
	private static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+8");

	/**
	 * A new instance per call, because SimpleDateFormat keeps mutable state and is not
	 * thread-safe. Locale.CHINA makes "EE" give Chinese weekday names.
	 */
	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	private static SimpleDateFormat format8(String pattern) {
		SimpleDateFormat f = format(pattern);
		f.setTimeZone(GMT8);
		return f;
	}

	public static SimpleDateFormat getS2ASimpleFormat3() {
		return format("yyyy-MM-dd");
	}

	public static SimpleDateFormat getS2ASimpleFormat4() {
		return format("yyyy-MM-dd HH:mm:ss");
	}

	public static SimpleDateFormat getS2ASimpleFormat8() {
		return format8("yyyy-MM-dd HH:mm:ss");
	}

	/** Weekday and time of day, as "周三 10:00". */
	public static SimpleDateFormat getS2ASimpleFormatEEhhmm() {
		return format("EE HH:mm");
	}

	public static Date parseDateStringWithFormart(String text, SimpleDateFormat format) {
		if (text == null) {
			return null;
		}
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDateWithFormart(Date date, SimpleDateFormat format) {
		return date == null ? "" : format.format(date);
	}

	public static Date nowDate(Context context) {
		return DateUtils.nowDate(context);
	}

	/** The server's status time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ". */
	public static Date tFormat(String text) {
		return parseDateStringWithFormart(text, format("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
	}

	/** A shop time in China time, "yyyy-MM-dd HH:mm:ss". */
	public static Date tFormat8(String text) {
		return parseDateStringWithFormart(text, getS2ASimpleFormat8());
	}

	/** The inverse of tFormat8, for times the app sends back. */
	public static String formatT8(Date date) {
		return formatDateWithFormart(date, getS2ASimpleFormat8());
	}

	public static Date defaultParse(String text) {
		// Same pattern as tFormat8 but in the device's time zone: on a device at GMT+0,
		// "2016-12-14 16:31:51" here is 16:31:51 UTC, while through tFormat8 it is 08:31:51 UTC.
		return parseDateStringWithFormart(text, format("yyyy-MM-dd HH:mm:ss"));
	}

	public static Date tFormatOnlyYearMonthDay(String text) {
		return parseDateStringWithFormart(text, format("yyyy-MM-dd"));
	}

	public static String format10(Date date) {
		return formatDateWithFormart(date, format("yyyy-MM-dd"));
	}

	public static String D2SWithYearMonthDay(Date date) {
		return formatDateWithFormart(date, format("yyyy年MM月dd日"));
	}

	public static String incomeInfoDate(Date date) {
		return formatDateWithFormart(date, format("yyyy-MM-dd"));
	}

	public static String formatNoYear(Date date) {
		return formatDateWithFormart(date, format("MM-dd"));
	}

	/** True when both dates fall on the same calendar day on this device. */
	public static boolean isBDayInADay(Date a, Date b) {
		return isSameDay(a, b);
	}

	/**
	 * Compares year and day of year in the device's default time zone; a null date on either side
	 * gives false.
	 */
	public static boolean isSameDay(Date a, Date b) {
		if (a == null || b == null) {
			return false;
		}
		Calendar ca = Calendar.getInstance();
		ca.setTime(a);
		Calendar cb = Calendar.getInstance();
		cb.setTime(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
				&& ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isToday(Date date) {
		return isSameDay(date, new Date());
	}

	public static boolean isThisYear(Date date) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// The current year is read before setTime reuses the same Calendar for the given date.
		c.setTime(date);
		return c.get(Calendar.YEAR) == year;
	}

	/** Seconds left as "HH:mm:ss"; hours may pass 24. */
	public static String getCountDownTime(long seconds) {
		// Seconds are turned into milliseconds because split divides by 1000 again; 3725 gives
		// "01:02:05".
		String[] parts = split(seconds * 1000, false);
		return parts[0] + ":" + parts[1] + ":" + parts[2];
	}

	/** Milliseconds left as "HH:mm:ss", or "d天HH:mm:ss" with withDay. */
	public static String getCountDownTime2(long millis, boolean withDay) {
		String[] parts = split(millis, withDay);
		String time = parts[0] + ":" + parts[1] + ":" + parts[2];
		// Days sit at index 3 only with withDay: 90061000 ms gives "1天01:01:01" with it and
		// "25:01:01" without it.
		return parts.length > 3 ? parts[3] + "天" + time : time;
	}

	/**
	 * Milliseconds left as {hours, minutes, seconds}, two digits each (and the days after them
	 * with withDay, the hours then below 24). A negative time counts as zero.
	 */
	public static String[] getCountDownTime3(long millis, boolean withDay) {
		return split(millis, withDay);
	}

	private static String[] split(long millis, boolean withDay) {
		// Division truncates toward zero, so leftover milliseconds are dropped and -500 ms becomes
		// 0; Math.max then clamps larger negatives such as -5000 ms to 0.
		long total = Math.max(0, millis / 1000);
		long hours = total / 3600;
		// With withDay the hours wrap at 24 and the whole days go to the fourth slot; without it,
		// hours grow past two digits, so 100 hours prints "100". Locale.US keeps the digits ASCII
		// whatever the device language.
		String h = String.format(Locale.US, "%02d", withDay ? hours % 24 : hours);
		String m = String.format(Locale.US, "%02d", total / 60 % 60);
		String s = String.format(Locale.US, "%02d", total % 60);
		return withDay ? new String[]{h, m, s, String.valueOf(hours / 24)} : new String[]{h, m, s};
	}
}
