/*
 * Runs UpgradeModel.checkVersionUpgrade against answers ServerStandIn gives at the upgrade path.
 * Each CheckVersionInfoHandler callback is recorded as a short string, so a whole check reduces to
 * one comparable value. check registers the answer, clears the record, starts the check and waits
 * for the first callback. It returns "no answer" when none fired.
 */
package com.lantavo.smartlocker.android.model.setting;

import static org.junit.Assert.assertEquals;


import com.lantavo.smartlocker.android.entity.ReleaseVersionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeModelTest {

    private static final String PATH = "/upgrade/lantavo";
    /**
     * Filled by the handler's callbacks; check reads only the first entry, so a later second
     * callback would not change its result.
     */
    private final List<String> answers = new ArrayList<String>();

    private final UpgradeModel.CheckVersionInfoHandler handler = new UpgradeModel.CheckVersionInfoHandler() {
        public void onNeedUpdate(ReleaseVersionInfo info, boolean hadDownloadedApk) {
            // For release(2) with no saved package this records "update 2.0 downloaded=false".
            answers.add("update " + info.getVersionName() + " downloaded=" + hadDownloadedApk);
        }

        public void onNeedNotUpdate() {
            answers.add("none");
        }

        public void onGetInfoFail() {
            answers.add("fail");
        }
    };

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
    }

    private String check(int status, String body) throws Exception {
        ServerStandIn.answer(PATH, status, body);
        answers.clear();
        new UpgradeModel(handler).checkVersionUpgrade();
        // The wait's result is ignored on purpose: a check that never answers shows up as "no
        // answer" in the assertion instead of failing here.
        TestEnvironment.idleUntil(() -> !answers.isEmpty());
        return answers.isEmpty() ? "no answer" : answers.get(0);
    }

    private static String release(int versionCode) {
        // release(2) yields versionCode 2, versionName "2.0" and policy 0.
        return "{\"status\":{\"code\":20000},\"result\":{\"versionCode\":" + versionCode
                + ",\"versionName\":\"" + versionCode + ".0\",\"url\":\"http://static.example/app.apk\",\"policy\":0}}";
    }

    /** The manifest's versionCode is 1: only a higher release is offered. */
    @Test
    public void onlyANewerReleaseIsOffered() throws Exception {
        assertEquals("update 2.0 downloaded=false", check(200, release(2)));
        // The manifest's versionCode is also 1, so an equal release gives onNeedNotUpdate. So does
        // a success with no result. HTTP 500 gives onGetInfoFail.
        assertEquals("none", check(200, release(1)));
        assertEquals("none", check(200, "{\"status\":{\"code\":20000}}"));
        assertEquals("fail", check(500, "{}"));
    }
}
