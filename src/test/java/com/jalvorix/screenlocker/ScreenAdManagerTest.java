/*
 * Triggers ScreenAdManager.mainProcessExistReQueryData and waits until the ad image appears in the
 * screenlocker cache folder under the MD5 of its URL. ScreenConfig.init and the image's answer are
 * set up before the re-query runs.
 */
package com.jalvorix.screenlocker;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvorix.screenlocker.manager.ScreenAdManager;
import com.lantavo.util.crypto.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import server.ServerStandIn;
import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenAdManagerTest {

    @Test
    public void reQueryCachesTheLockScreensAdImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        ScreenConfig.init(app, "lantavo", "test", null);
        ServerStandIn.answer("/ad/full.png", 200, "image");

        ScreenAdManager.mainProcessExistReQueryData();
        // The full ad of stubs/server/data/api/adshow/adshowMgr/adshow/ads.json.
        File kept = new File(new File(app.getCacheDir(), "screenlocker"),
                Md5Util.getMD5("http://test.example:8080/ad/full.png"));
        // The test fails if idleUntil gives up before the file exists.
        assertTrue(TestEnvironment.idleUntil(kept::exists));
    }
}
