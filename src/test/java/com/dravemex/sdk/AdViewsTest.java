/*
 * Robolectric tests that run BannerView, FullView, PopupDialog and WiNaActivity against HTTP
 * answers set on ServerStandIn. They check what was requested, what the views show, which activity
 * was started and what the ad log recorded. Each test starts from setUp's fresh state: cleared
 * logs, an emptied image memory, and image paths that answer with a test image.
 */
package com.dravemex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lantavo.smartlocker.android.utils.ImageLoader;
import com.lantavo.smartlocker.android.utils.OutsideHelpIml;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The ad views of com.dravemex.sdk against the server stand-in's ad data
 * (stubs/server/data/api/adshow/adshowMgr/adshow/ads.json), with the app's host helper
 * (OutsideHelpIml: the app's JSON parser and image loader).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewsTest {

    private final OutsideHelp host = new OutsideHelpIml();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        Configuration.setTestingEnv(true);
        // Clearing the log makes logged() see only this test's API lines.
        ShadowLog.clear();
        // Empties the image loader's memory, so images from an earlier test aren't taken from it.
        ImageLoader.clearMemory(RuntimeEnvironment.getApplication());
        for (String image : new String[]{"/ad/banner.png", "/ad/full.png", "/ad/popup.png"}) {
            // All three ad image paths answer 200 with TestEnvironment's image, so any view that
            // loads one gets a drawable.
            ServerStandIn.answer(image, 200, TestEnvironment.image());
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, or 10 s passed. */
    private void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // idleUntil returns false on timeout, and assertTrue turns that into a failure.
        assertTrue(TestEnvironment.idleUntil(condition));
    }

    /** True once the ad log got an answered POST of this event type. */
    private boolean logged(int eventType) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("API")) {
            // Matches the API log's text: a line must start with "POST " and the ads log URL and
            // contain eventType=N and code=200. A change to that log format breaks every wait on
            // logged.
            if (item.msg.startsWith("POST " + Configuration.URL.getAdsLogUrl())
                    && item.msg.contains("eventType=" + eventType) && item.msg.contains("code=200")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bannerShowsTheServersAdLogsTheShowAndOpensTheAdPageOnClick() throws Exception {
        final BannerView banner = new BannerView(activity, host, "app1", "code1");
        banner.show();
        // Waits until the image is set and a 201 event has been posted and answered with 200.
        await(() -> banner.imgView.getDrawable() != null && logged(201));
        ServerStandIn.Received asked = ServerStandIn.received("/api/adshow/adshowMgr/adshow/ads");
        // The app id given to BannerView travels as the zcgcuid header.
        assertEquals("app1", asked.headers.getFirst("zcgcuid"));
        // The '?' prefix makes Uri read the string as a query, so getQueryParameter works.
        Uri query = Uri.parse("?" + asked.query);
        assertEquals("1", query.getQueryParameter("adtype"));
        assertEquals(16, query.getQueryParameter("osid").length());
        assertTrue(ServerStandIn.received("/ad/notice") != null);

        banner.imgView.performClick();
        // The click starts WiNaActivity with the ad's landing URL in the "url" extra, and a 202
        // event is awaited afterwards.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiNaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://test.example:8080/ad/landing", opened.getStringExtra("url"));
        await(() -> logged(202));
    }

    @Test
    public void fullViewReportsAnErrorWhenTheServerHasNoFullAd() throws Exception {
        final List<String> heard = new ArrayList<>();
        AdListener listener = new AdListener() {
            public void onShow() { heard.add("show"); }
            public void onDismissed() { heard.add("dismissed"); }
            public void onClick(String url) { heard.add("click"); }
            public void onError() { heard.add("error"); }
        };
        String path = "/api/adshow/adshowMgr/adshow/ads";
        // An ads answer with only a banner entry gives FullView nothing to show, and the first
        // await expects one callback.
        ServerStandIn.answer(path, 200, "{\"ads\":{\"banner\":{\"imgSrc\":\"b.png\"}}}");
        FullView full = new FullView(activity, host, "app1", "code1", 1000);
        full.setAdListener(listener);
        full.show();
        await(() -> heard.size() == 1);

        // The second show meets a 500. Both failures must come out as onError, and the full image
        // is never requested.
        ServerStandIn.answer(path, 500, "");
        full.show();
        await(() -> heard.size() == 2);
        assertEquals("[error, error]", heard.toString());
        assertTrue(ServerStandIn.received("/ad/full.png") == null);
    }

    @Test
    public void popupAppearsOnlyOnceItsImageIsThere() throws Exception {
        final PopupDialog popup = new PopupDialog(activity, host, "app1", "code1");
        popup.show();
        // Right after show the dialog is not up yet, because it waits for its image.
        assertTrue(!popup.isShowing());
        await(() -> popup.isShowing());
        assertTrue(ServerStandIn.received("/ad/popup.png") != null);
    }

    /**
     * The ad's landing page: it loads the ad's URL under its title, and close leaves it; a
     * download leaves it for the system's viewer of the file.
     */
    @Test
    public void landingPageLoadsTheAdsUrlClosesAndHandsDownloadsOn() {
        Intent intent = WiNaActivity.newIntent(activity, "http://test.example:8080/ad/landing", "Winter sale");
        // setup() takes the activity through create, start and resume, so the web view has loaded
        // the URL before the checks.
        WiNaActivity page = Robolectric.buildActivity(WiNaActivity.class, intent).setup().get();
        assertEquals("http://test.example:8080/ad/landing", shadowOf(page.vWebView).getLastLoadedUrl());
        assertEquals("Winter sale", page.vTitle.getText().toString());
        page.vClose.performClick();
        assertTrue(page.isFinishing());

        // A new instance is needed, since the first one has finished.
        WiNaActivity downloading = Robolectric.buildActivity(WiNaActivity.class, intent).setup().get();
        shadowOf(downloading.vWebView).getDownloadListener().onDownloadStart("http://test.example:8080/ad/app.apk",
                "", "", "application/vnd.android.package-archive", 10);
        Intent viewer = shadowOf(downloading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://test.example:8080/ad/app.apk", viewer.getDataString());
        assertTrue(downloading.isFinishing());
    }
}
