package com.quaroria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.quaroria.sdk.RequestMethod.GetRequest;
import com.quaroria.sdk.RequestMethod.PostRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * Analytics events, sent as the app sends them, reach the analytics server (the stand-in) with
 * the app's id, channel, user, page and the event's own values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgrantAnalyticsTest {
    private static final String PATH = "/api/analytics/event";

    @Before
    public void setUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        TestEnvironment.start(application);
        AgrantAnalytics.getInstance().init(new AnalyticsConfig.Builder(application).setAppId("customer-7").setChannel("store").build());
        AgrantAnalytics.getInstance().setEventParams(new EventParams() {
            @Override
            public String getUserId() {
                return "user-42";
            }
        });
        AgrantAnalytics.getInstance().bindActivity(Robolectric.buildActivity(Activity.class).create().get());
    }

    @Test
    public void getEventCarriesItsParamsInTheQuery() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("atsev", "208");
        new GetRequest(RuntimeEnvironment.getApplication(), map, new ArrayList<>(Arrays.asList("user-42", "QQ_share"))).execute();
        ServerStandIn.Received sent = awaitEvent();
        assertEquals("GET", sent.method);
        assertEquals("atsev=208&atscu=customer-7&atsch=store&atsuid=user-42&atspg=Activity&atsval=user-42%2CQQ_share", sent.query);
    }

    @Test
    public void postEventCarriesItsParamsInTheBody() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("atsev", 101);
        new PostRequest(RuntimeEnvironment.getApplication(), map, new ArrayList<>(Arrays.asList("13800000000"))).execute();
        ServerStandIn.Received sent = awaitEvent();
        assertEquals("POST", sent.method);
        assertEquals("atsev=101&atscu=customer-7&atsch=store&atsuid=user-42&atspg=Activity&atsval=13800000000",
                new String(sent.body, "UTF-8"));
    }

    /**
     * The server's answer counts as taken only with HTTP 200 and retcode "1"; another retcode, an
     * HTTP error (whose body is not read) and a body that is no JSON are each told as a failure with
     * their code.
     */
    @Test
    public void onlyAnAnswerWithRetcodeOneCountsAsSent() throws Exception {
        String[][] answers = {{"200", "{\"retcode\":\"1\"}", "event 208 sent"},
                {"200", "{\"retcode\":\"3\"}", "event 208 not sent: 3 "},
                {"500", "down", "event 208 not sent: 500 null"},
                {"200", "no json", "event 208 not sent: 0 "}};
        for (String[] answer : answers) {
            ServerStandIn.answer(PATH, Integer.parseInt(answer[0]), answer[1]);
            ShadowLog.clear();
            Map<String, Object> map = new HashMap<>();
            map.put("atsev", "208");
            new GetRequest(RuntimeEnvironment.getApplication(), map, new ArrayList<String>()).execute();
            assertTrue(TestEnvironment.idleUntil(() -> !ShadowLog.getLogsForTag("AgrantAnalytics").isEmpty()));
            String told = ShadowLog.getLogsForTag("AgrantAnalytics").get(0).msg;
            assertEquals(answer[2], told.startsWith(answer[2]) ? answer[2] : told);
        }
    }

    /** Lets the request's AsyncTask run until the stand-in got it, or 10 s passed. */
    private static ServerStandIn.Received awaitEvent() throws Exception {
        TestEnvironment.idleUntil(() -> ServerStandIn.received(PATH) != null);
        return ServerStandIn.received(PATH);
    }
}
