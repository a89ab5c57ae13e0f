/*
 * Checks that GetDeviceNumber keeps the first device id it reads. It reads the telephony id again
 * after the file "di110" in its forever dir is deleted, and then keeps that new id.
 */
package com.dravemex.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetDeviceNumberTest {

    @Test
    public void keepsTheFirstIdAndReadsItAgainWhenAFileIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        // TelephonyManager's getDeviceId needs READ_PHONE_STATE, so the permission is granted
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("111");
        assertEquals("111", GetDeviceNumber.getDeviceId(app));

        shadowOf(telephony).setDeviceId("222");
        // The telephony id has changed to 222, yet the stored 111 is still returned.
        assertEquals("111", GetDeviceNumber.getDeviceId(app));

        File dir = GetDeviceNumber.getForeverFileDir(GetDeviceNumber.foreverDataFileDirName, app);
        new File(dir, "di110").delete();
        assertEquals("222", GetDeviceNumber.getDeviceId(app));
        // A second call shows that 222 was stored again, not just read.
        assertEquals("222", GetDeviceNumber.getDeviceId(app));
    }
}
