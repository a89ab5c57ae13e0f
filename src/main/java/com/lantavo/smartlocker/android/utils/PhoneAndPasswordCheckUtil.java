/*
 * Checks phone numbers, passwords and SMS codes against fixed patterns and reformats numbers for
 * display or for use as a mobile number. Every check tests emptiness first and then the pattern,
 * so each failure has its own message. Every failure goes through fail, which shows a toast only
 * when asked and always returns false, so callers can return its value directly.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * The rules for what the user types in: a mainland mobile number (11 digits, starting 13 to 19),
 * a password of 6 to 16 characters without spaces, and the 6-digit SMS code. Each check shows why
 * the input fails when showAlert is set.
 */
public class PhoneAndPasswordCheckUtil {
    /**
     * matches() must cover the whole string, so 13812345678 passes while 12812345678 or a number
     * with a trailing space fails.
     */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /**
     * \S rejects any whitespace, including tabs and line breaks, not just spaces.
     */
    private static final Pattern PASSWORD = Pattern.compile("\\S{6,16}");
    private static final Pattern CODE = Pattern.compile("\\d{6}");

    public static boolean isPhoneRight(Context context, String phone, boolean showAlert) {
        if (TextUtils.isEmpty(phone)) {
            return fail(context, "请输入手机号", showAlert);
        }
        if (!PHONE.matcher(phone).matches()) {
            return fail(context, "请输入正确的手机号", showAlert);
        }
        return true;
    }

    public static boolean isPasswordRight(Context context, String password, boolean showAlert) {
        if (TextUtils.isEmpty(password)) {
            return fail(context, "请输入密码", showAlert);
        }
        if (!PASSWORD.matcher(password).matches()) {
            return fail(context, "密码为6-16位，不能含空格", showAlert);
        }
        return true;
    }

    /**
     * Checks the code typed next to the button that sent it; the alert shows in the button's
     * context.
     */
    public static boolean judgeVertiCode(View codeButton, String code, boolean showAlert) {
        if (TextUtils.isEmpty(code)) {
            return fail(codeButton.getContext(), "请输入验证码", showAlert);
        }
        if (!CODE.matcher(code).matches()) {
            return fail(codeButton.getContext(), "请输入6位数字验证码", showAlert);
        }
        return true;
    }

    /**
     * 138****5678 for 13812345678: the middle four digits hidden. Shorter text is returned as is.
     */
    public static String getMosaicPhone(String phone) {
        // Null is returned as null. For a 7-character input such as 1234567 the result is
        // 123****4567, because the first three and last four characters overlap.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A contact's number as a plain mobile number: spaces, dashes and brackets dropped, and a
     * leading +86, 0086 or 86 removed. Null when what is left is no mobile number.
     */
    public static String getFormatPhone(String phone) {
        if (phone == null) {
            return null;
        }
        // For "+86 138-1234-5678", removing spaces, dashes and brackets gives +8613812345678, and
        // dropping +86 leaves 13812345678.
        String digits = phone.replaceAll("[\\s\\-()]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return PHONE.matcher(digits).matches() ? digits : null;
    }

    /**
     * A null context skips the toast but still reports failure.
     */
    private static boolean fail(Context context, String message, boolean showAlert) {
        if (showAlert && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
