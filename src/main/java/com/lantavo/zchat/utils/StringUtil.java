/*
 * Null-tolerant string helpers for display: text, equality, truncation and styled spans.
 */
package com.lantavo.zchat.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class StringUtil {

    /**
     * The text of value, or "" for null, so that it can be shown as is.
     */
    public static String valueOf(Object value) {
        // String.valueOf alone would turn null into "null". A non-null value such as 5 gives "5".
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * str cut to its first maxLength characters with "..." after them when it is longer; null
     * stays null.
     */
    public static String getEllipsisStr(String str, int maxLength) {
        // Example: ("abcdef", 3) gives "abc..." and ("abc", 3) gives "abc" unchanged. maxLength
        // must not be negative, or substring throws.
        if (str == null || str.length() <= maxLength) {
            return str;
        }
        return str.substring(0, maxLength) + "...";
    }

    /**
     * str (null shows as "") in the given text size (px) and colour.
     */
    public static SpannableString getSpannableString(String str, int textSizePx, int color) {
        SpannableString spannable = new SpannableString(valueOf(str));
        // Both spans cover the whole text, from 0 to its length, so for an empty string they cover
        // nothing. EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled.
        spannable.setSpan(new AbsoluteSizeSpan(textSizePx), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
