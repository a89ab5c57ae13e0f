/*
 * Pins the rules of the phone and password helper. A mobile number has 11 digits and an accepted
 * prefix, a password has 6 to 16 characters with no spaces, and a code has 6 digits. With
 * showAlert true, each failure raises a toast, and the test reads the latest toast's text. The
 * formatting helper strips country prefixes and punctuation down to a bare 11-digit mobile number,
 * or returns null. The masking helper hides the middle four digits.
 */
package com.lantavo.smartlocker.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs with a plain Application, so only the helper's own checks are exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneAndPasswordCheckUtilTest {

    @Test
    public void registrationInputIsCheckedAndTheFaultShown() {
        Application app = RuntimeEnvironment.getApplication();
        // judgeVertiCode takes a view instead of a context; a bare View built on the app is
        // enough.
        View codeButton = new View(app);

        assertTrue(PhoneAndPasswordCheckUtil.isPhoneRight(app, "13812345678", true));
        assertTrue(PhoneAndPasswordCheckUtil.isPasswordRight(app, "abc123", true));
        assertTrue(PhoneAndPasswordCheckUtil.judgeVertiCode(codeButton, "123456", true));
        // No toast may follow valid input.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Eleven digits are not enough: changing only the second digit from 3 to 2 makes the
        // number invalid.
        assertFalse(PhoneAndPasswordCheckUtil.isPhoneRight(app, "12812345678", true));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits fail; only the empty case's toast is read, and it is a different message from
        // the malformed one.
        assertFalse(PhoneAndPasswordCheckUtil.isPhoneRight(app, "1381234567", true));
        assertFalse(PhoneAndPasswordCheckUtil.isPhoneRight(app, "", true));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // These fail for, in turn, 5 characters, a space, and 17 characters (one over 16); all
        // three share the message read below.
        assertFalse(PhoneAndPasswordCheckUtil.isPasswordRight(app, "abc12", true));
        assertFalse(PhoneAndPasswordCheckUtil.isPasswordRight(app, "abc 123", true));
        assertFalse(PhoneAndPasswordCheckUtil.isPasswordRight(app, "a234567890123456z", true));
        assertEquals("密码为6-16位，不能含空格", ShadowToast.getTextOfLatestToast());

        // A letter in place of a digit fails even at the right length.
        assertFalse(PhoneAndPasswordCheckUtil.judgeVertiCode(codeButton, "12345a", true));
        assertEquals("请输入6位数字验证码", ShadowToast.getTextOfLatestToast());

        // Without showAlert a wrong number is refused quietly (the typed-number invite dialog).
        int shown = ShadowToast.shownToastCount();
        // With showAlert false the toast count must not change.
        assertFalse(PhoneAndPasswordCheckUtil.isPhoneRight(app, "123", false));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void contactNumbersBecomePlainMobileNumbersOrNone() {
        // The 86 country prefix, the spaces and the dashes are all dropped.
        assertEquals("13812345678", PhoneAndPasswordCheckUtil.getFormatPhone("+86 138-1234-5678"));
        assertEquals("13812345678", PhoneAndPasswordCheckUtil.getFormatPhone("8613812345678"));
        // A 0086 prefix and parentheses are handled the same way.
        assertEquals("13812345678", PhoneAndPasswordCheckUtil.getFormatPhone("0086(138)12345678"));
        // A landline number yields null instead of a mangled mobile number, and null input yields
        // null.
        assertNull(PhoneAndPasswordCheckUtil.getFormatPhone("010-62345678"));
        assertNull(PhoneAndPasswordCheckUtil.getFormatPhone(null));

        // The first 3 and last 4 digits are kept; a string shorter than a mobile number is
        // returned unchanged.
        assertEquals("138****5678", PhoneAndPasswordCheckUtil.getMosaicPhone("13812345678"));
        assertEquals("12345", PhoneAndPasswordCheckUtil.getMosaicPhone("12345"));
    }
}
