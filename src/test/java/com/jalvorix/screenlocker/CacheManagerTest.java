/*
 * Checks CacheManager's image caching through its callback: a first fetch succeeds, a second fetch
 * of the same URL still succeeds although the server now answers 404, and an unknown URL fails.
 * With the wifi-only setting on while on mobile data, a new image fails but the one already kept
 * still succeeds. The outcomes pile up in heard, so the final strings record the whole sequence.
 */
package com.jalvorix.screenlocker;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalvorix.screenlocker.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    private final List<String> heard = new ArrayList<>();

    /**
     * Turns the callback-based download into a blocking step: it notes how many outcomes were
     * heard and idles until one more arrives, so the fetches in the test happen strictly one after
     * another.
     */
    private void download(String url) throws Exception {
        int before = heard.size();
        CacheManager.download(RuntimeEnvironment.getApplication(), url, new CacheManager.ImageDownloadCallback() {
            @Override
            public void onSuccess() {
                heard.add("ok");
            }

            @Override
            public void onFailure() {
                heard.add("failed");
            }
        });
        TestEnvironment.idleUntil(() -> heard.size() > before);
    }

    @Test
    public void fetchesAnImageOnceAndKeepsItAndFetchesOnlyOnWifiWhenSetSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        ScreenConfig.init(app, "lantavo", "test", null);

        ServerStandIn.answer("/img/launch.png", 200, "image");
        download("http://test.example:8080/img/launch.png");
        ServerStandIn.answer("/img/launch.png", 404, "");
        // This can only succeed by using the image kept from the first fetch, since the server now
        // answers 404.
        download("http://test.example:8080/img/launch.png");
        ServerStandIn.answer("/img/gone.png", 404, "");
        download("http://test.example:8080/img/gone.png");
        assertEquals("[ok, ok, failed]", heard.toString());

        // The phone is on mobile data here.
        ScreenConfig.setDownloadMaterialOnlyWifi(true);
        ServerStandIn.answer("/img/other.png", 200, "image");
        download("http://test.example:8080/img/other.png");
        // Under the wifi-only setting the already kept image still gives "ok", while the new one
        // above gives "failed".
        download("http://test.example:8080/img/launch.png");
        assertEquals("[ok, ok, failed, failed, ok]", heard.toString());
    }
}
