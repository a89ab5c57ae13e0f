/*
 * Static text helpers that measure the pixel bounds a paint would give a string and pull the first
 * run of digits out of a string.
 */
package com.lantavo.smartlocker.android.utils;

import android.graphics.Rect;
import android.text.TextPaint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 字符串工具。
 */
public class TextUtils {

    public static Rect getStringRect(TextPaint textPaint, final String content) {
        Rect mRect = null;
        if (textPaint != null && content != null && !content.isEmpty()) {
            mRect = new Rect();
            textPaint.getTextBounds(content, 0, content.length(), mRect);
        }
        return mRect;
    }

    public static String getNumberInString(String content) {
        String s = null;
        // The pattern \d* also matches empty strings between non-digits, so the loop skips those;
        // for "ab12c3" it returns "12", and with no digit it returns null.
        String regex = "\\d*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            if (!"".equals(m.group())) {
                s = m.group();
                break;
            }
        }
        return s;
    }


}
