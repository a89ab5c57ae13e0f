/*
 * Drives one download end to end through DownloadManager against ServerStandIn: a
 * 200,000-character body is served, observer progress is collected, then the test checks the
 * finished file, the state and progress pair AppStoreUtils reports before and after the package is
 * installed, and that removing the task deletes the file. The steps depend on each other in this
 * order, since each later assertion relies on what the earlier ones left behind.
 */
package com.jalvorix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalvorix.download.simple.DownloadInfo;
import com.jalvorix.download.simple.DownloadManager;
import com.jalvorix.download.utils.AppStoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import server.ServerStandIn;
import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    @Test
    public void downloadsWithProgressAndTellsTheAppState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        StringBuilder apk = new StringBuilder();
        // Appends ten-character chunks until the length reaches exactly 200,000, a body large
        // enough that the test expects more than three progress reports.
        while (apk.length() < 200000) {
            apk.append("0123456789");
        }
        ServerStandIn.answer("/files/game.apk", 200, apk.toString());
        final List<Integer> progress = new ArrayList<>();
        DownloadManager manager = DownloadManager.getInstance();
        manager.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Each notification carries the DownloadInfo, and only its progress at that moment
                // is recorded, so the last entry is the final percentage.
                progress.add(((DownloadInfo) arg).getProgress());
            }
        });

        String url = "http://test.example:8080/files/game.apk";
        DownloadInfo info = manager.addTask(app, url, "app7", null);
        assertEquals(DownloadManager.getTaskKey(url), info.getTaskKey());
        TestEnvironment.idleUntil(() -> info.getState() == DownloadInfo.STATE_FINISHED);
        // Drains anything still queued on the main looper, so work posted there has run before the
        // file and progress checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadInfo.STATE_FINISHED, info.getState());
        assertEquals(apk.toString(), new String(Files.readAllBytes(new File(info.getFilePath()).toPath()), "UTF-8"));
        assertTrue(progress.size() > 3);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // With the file finished and the package not yet installed the expected pair is "3" and
        // "100"; installing the package below changes the first value to "4" while the progress
        // stays "100".
        assertArrayEquals(new String[]{"3", "100"}, AppStoreUtils.getAppDownloadStateProgress(app, "app7", "com.example.game"));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertArrayEquals(new String[]{"4", "100"}, AppStoreUtils.getAppDownloadStateProgress(app, "app7", "com.example.game"));

        manager.removeTask(info.getTaskKey(), true);
        assertFalse(new File(info.getFilePath()).exists());
        // Once the task is removed, asking about another package under the same id is expected to
        // give "0" and "0".
        assertArrayEquals(new String[]{"0", "0"}, AppStoreUtils.getAppDownloadStateProgress(app, "app7", "com.example.other"));
    }
}
