/*
 * Robolectric tests of the JalvoRix feed, interstitial, splash and banner ads. Each ad loads
 * against answers from ServerStandIn and is checked through the listener callbacks it fires,
 * collected in heard, and through the activity it starts. setUp gives ScreenConfig the ad app id
 * "app1" and splash code id "splash1" before any ad is built.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravemex.sdk.WiNaActivity;
import com.jalvorix.screenlocker.ScreenConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The app's own ad formats against the server stand-in's ad data
 * (stubs/server/data/api/adshow/adshowMgr/adshow/ads.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JalvoRixAdsTest {

    /**
     * JUnit makes a new test instance for each test method, so heard starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        ScreenConfig.init(app, "lantavo", "test", null);
        ScreenConfig.setAdAppIdAndSplashCodeId("app1", "splash1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void await(Callable<Boolean> condition) throws Exception {
        // Fails the test when idleUntil gives up before the condition holds.
        assertTrue(TestEnvironment.idleUntil(condition));
    }

    @Test
    public void feedGivesTheServersAdsUpToItsCountAndAClickOpensTheAdPage() throws Exception {
        final List<JalvoRixNative> ads = new ArrayList<>();
        // setAdCount(1) caps the feed at one ad, which the size check below relies on.
        JalvoRixFeed feed = new JalvoRixFeed(activity, new AdConfiguration.Builder()
                .setCodeId("feed1").setImageAcceptedSize(600, 600).setAdCount(1).build());
        feed.addListener(new JalvoRixFeedListener() {
            @Override
            public void onFailed(int code, String msg) {
                heard.add("failed");
            }

            @Override
            public void onFeedLoad(List<JalvoRixNative> loaded) {
                ads.addAll(loaded);
            }
        });
        feed.loadAd();
        // The feed answers asynchronously, so the test idles until onFeedLoad has added something.
        await(() -> !ads.isEmpty());
        assertEquals(1, ads.size());
        assertEquals("http://test.example:8080/ad/feed1.png", ads.get(0).getImageUrl());

        // Calling onClick on the native ad itself opens WiNaActivity, and no failure must have
        // been heard along the way.
        ads.get(0).onClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiNaActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(heard.isEmpty());
    }

    /** The interstitial appears once the server's ad image is there; its image opens the ad page. */
    @Test
    public void interstitialShowsTheServersAdAndAClickOpensTheAdPage() throws Exception {
        // The image path is answered here because this class's setUp, unlike AdViewsTest's,
        // answers no image paths.
        ServerStandIn.answer("/ad/popup.png", 200, TestEnvironment.image());
        JalvoRixInterstital interstitial = new JalvoRixInterstital(activity, new AdConfiguration.Builder().setCodeId("inter1").build());
        interstitial.addListener(new JalvoRixAdListener() {
            public void onFailed(int code, String msg) { heard.add("failed"); }
            public void onAdShown() { heard.add("shown"); }
            public void onAdClick() { heard.add("click"); }
        });
        interstitial.loadAd();
        await(() -> heard.contains("shown"));
        // ShadowDialog.getLatestDialog gives the most recently shown dialog, here the
        // interstitial's.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The first ImageView in the dialog's view tree is taken as the ad image and clicked.
        images(popup.getWindow().getDecorView()).get(0).performClick();
        // heard must hold exactly shown and then click, in that order.
        assertEquals("[shown, click]", heard.toString());
        assertEquals(WiNaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<View> images(View root) {
        // Searches depth-first, in child order. An ImageView is collected without looking inside
        // it, and other leaf views are ignored.
        List<View> found = new ArrayList<>();
        if (root instanceof ImageView) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(images(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void splashAndBannerHearNoAdWhenTheServerHasNone() throws Exception {
        // EMPTY_SUCCESS is a 200 answer with no ads, which both formats must report through
        // onFailed.
        ServerStandIn.answer("/api/adshow/adshowMgr/adshow/ads", 200, ServerStandIn.EMPTY_SUCCESS);
        AdConfiguration configuration = new AdConfiguration.Builder().setCodeId("code1").build();
        JalvoRixSplashListener listener = new JalvoRixSplashListener() {
            public void onDismissed() { heard.add("dismissed"); }
            public void onFailed(int code, String msg) { heard.add("failed " + code); }
            public void onAdShown() { heard.add("shown"); }
            public void onAdClick() { heard.add("click"); }
        };
        // Kept in a variable so the test can check afterwards that the splash added nothing to it.
        FrameLayout splashContainer = new FrameLayout(activity);
        JalvoRixSplash splash = new JalvoRixSplash(splashContainer, configuration, 4000);
        splash.addListener(listener);
        splash.loadAd();
        // Waiting for the splash's callback before loading the banner fixes the order of entries
        // in heard.
        await(() -> heard.size() == 1);

        JalvoRixBanner banner = new JalvoRixBanner(new FrameLayout(activity), configuration);
        banner.addListener(listener);
        banner.loadAd();
        await(() -> heard.size() == 2);
        // The splash must report code 0 and the banner code 200 for the same empty answer.
        assertEquals("[failed 0, failed 200]", heard.toString());
        assertEquals(0, splashContainer.getChildCount());
    }
}
