/*
 * Checks, under Robolectric, that TopicMaskManager lays a topic image over a bare activity's
 * window once ServerStandIn has served that image. Clicking the image removes it and starts
 * CommodityDetailActivity with the topic's product id. setUp starts TestEnvironment, empties
 * ImageLoader's memory and registers the image answer before building the activity. The test's
 * second half resets ServerStandIn and serves a list holding the shown topic and a new one. It
 * then tells which topic was chosen by which image path was requested.
 */
package com.lantavo.smartlocker.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.utils.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;
import server.TestEnvironment;

/** The topic shown over the home screen (stubs/server/data/api/mall/getTopic.json). */
@RunWith(RobolectricTestRunner.class)
public class TopicMaskManagerTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        // Emptied before every test so that an image kept in memory by an earlier test cannot make
        // the overlay appear without the request this test registers.
        ImageLoader.clearMemory(RuntimeEnvironment.getApplication());
        // Only the image is registered here; the topic list the first displayTopics reads comes
        // from TestEnvironment's default getTopic answer, whose topic 5 links to product 1001.
        ServerStandIn.answer("/topic/5.bmp", 200, TestEnvironment.image());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The topic appears once its image is there and opens its product; the same day it does not
     * come again.
     */
    @Test
    public void topicShowsOnceADayAndOpensItsProduct() throws Exception {
        TopicMaskManager.getInstance(activity).displayTopics();
        // The overlay view exists only after its image has loaded, so the test polls for it;
        // idleUntil returns false if it never comes.
        assertTrue(TestEnvironment.idleUntil(() -> activity.getWindow().getDecorView().findViewById(R.id.topic_img) != null));
        View image = activity.getWindow().getDecorView().findViewById(R.id.topic_img);
        // One click both closes the overlay and starts the product screen; the two assertions that
        // follow check each effect.
        image.performClick();
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.topic_img));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra(CommodityDetailActivity.COMMODITY_ID));

        // The same day, of the shown topic and a new one, only the new one comes.
        ServerStandIn.reset();
        // After reset only the answers registered again exist, so an image request for topic 5
        // would be recorded but find no answer.
        ServerStandIn.answer("/topic/6.bmp", 200, TestEnvironment.image());
        ServerStandIn.answer("/api/mall/getTopic", 200, "{\"status\":{\"code\":20000},\"topicArray\":["
                + "{\"id\":\"5\",\"imgUrl\":\"http://img.test/topic/5.bmp\",\"redirecttype\":\"native_commodity\",\"redirecturl\":\"1001\"},"
                + "{\"id\":\"6\",\"imgUrl\":\"http://img.test/topic/6.bmp\",\"redirecttype\":\"native_commodity\",\"redirecturl\":\"1002\"}]}");
        TopicMaskManager.getInstance(activity).displayTopics();
        assertTrue(TestEnvironment.idleUntil(() -> activity.getWindow().getDecorView().findViewById(R.id.topic_img) != null));
        assertTrue(ServerStandIn.received("/topic/6.bmp") != null);
        // No request for topic 5's image proves the topic already shown today was skipped before
        // its image was fetched, not just hidden afterwards.
        assertNull(ServerStandIn.received("/topic/5.bmp"));
        // Closing with iv_close removes the overlay but, unlike a click on the image, starts no
        // activity.
        activity.getWindow().getDecorView().findViewById(R.id.iv_close).performClick();
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.topic_img));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
