/*
 * Exercises InternetClient and its callbacks against ServerStandIn: a typed answer parsed into
 * HomePageConfigInfo and served from what was kept the next time, the mapping of each failure to
 * its exception class and code, token codes routed through InternetListenerAdapter, and
 * cancellation by tag. Every listener appends to answers, and awaitAnswers runs the main looper
 * until enough entries have arrived, so each test reads results in arrival order. setUp runs
 * UserConfig.init before TestEnvironment.start.
 */
package com.lantavo.network.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lantavo.network.InternetManager;
import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.HomePageConfigInfo;
import com.lantavo.smartlocker.android.model.ConfigurationModel;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.user.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InternetClientTest {

    /**
     * The path every failure case answers on; each case points ServerStandIn at it before its
     * request.
     */
    private static final String PATH = "/api/test/envelope";
    /**
     * Shared sink for successes, exceptions, cache flags and markers; tests clear it before steps
     * that count from zero.
     */
    private final List<Object> answers = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        // As BaseApplication.onCreate does before any request.
        UserConfig.init(RuntimeEnvironment.getApplication());
        TestEnvironment.start(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until count answers came, or 10 s passed. */
    private void awaitAnswers(int count) throws Exception {
        TestEnvironment.idleUntil(() -> answers.size() >= count);
    }

    /**
     * Records whatever arrives, a success or any of the four failure kinds, so failureOf can read
     * back the first entry.
     */
    private InternetListener<StatusInfo> recorder() {
        return new InternetListener<StatusInfo>() {
            public void onSuccess(StatusInfo t) { answers.add(t); }
            public void onConnectionException(ConnectionException e) { answers.add(e); }
            public void onClientException(ClientException e) { answers.add(e); }
            public void onServerException(ServerException e) { answers.add(e); }
            public void onOtherException(OtherException e) { answers.add(e); }
        };
    }

    /**
     * Each answer adds two entries: first the fromCache flag, then the parsed info.
     */
    private ZSimpleInternetCallback<HomePageConfigInfo> configCallback() {
        return new ZSimpleInternetCallback<HomePageConfigInfo>(RuntimeEnvironment.getApplication(), HomePageConfigInfo.class, true, true) {
            @Override
            public void onSuccess(boolean fromCache, HomePageConfigInfo info) {
                answers.add(fromCache);
                answers.add(info);
            }
        };
    }

    @Test
    public void answerIsParsedIntoItsTypeAndKeptAnswerComesFirstNextTime() throws Exception {
        // Nothing is kept yet, so only the network answer arrives: false, then the info.
        ConfigurationModel.getHomePageConfig(configCallback());
        awaitAnswers(2);
        assertEquals(false, answers.get(0));
        HomePageConfigInfo info = (HomePageConfigInfo) answers.get(1);
        assertEquals(20000, info.getStatus().getCode());
        assertEquals(3000, info.getResult().getCommodityListShownTimeInMilliSecondsForLog());
        assertEquals(0, info.getResult().getShowMyCoupon());

        answers.clear();
        ConfigurationModel.getHomePageConfig(configCallback());
        // The second call is expected to answer twice, first from what the first call kept (true)
        // and then from the network (false), four entries in all.
        awaitAnswers(4);
        assertEquals(true, answers.get(0));
        assertEquals(3000, ((HomePageConfigInfo) answers.get(1)).getResult().getCommodityListShownTimeInMilliSecondsForLog());
        assertEquals(false, answers.get(2));
    }

    /**
     * Serves the status and body on PATH, runs one GET through recorder and casts the first
     * answer; the cast fails the test if a success arrived instead.
     */
    private ResponseException failureOf(String url, int status, String body) throws Exception {
        ServerStandIn.answer(PATH, status, body);
        answers.clear();
        InternetClient.get(url, new InputBean(), StatusInfo.class, recorder());
        awaitAnswers(1);
        return (ResponseException) answers.get(0);
    }

    @Test
    public void eachFailureGivesItsClassAndCode() throws Exception {
        String url = ServiceUrlConstants.getApiHost() + PATH;
        // A 404 with a JSON status gives a ClientException carrying the body's code and desc, not
        // the HTTP status.
        ResponseException e = failureOf(url, 404, "{\"status\":{\"code\":40004,\"desc\":\"gone\"}}");
        assertTrue(e instanceof ClientException);
        assertEquals(40004, e.getErrorCode());
        assertEquals("gone", e.getDesc());

        // An HTTP 200 whose body carries code 40001 still counts as a client failure.
        e = failureOf(url, 200, "{\"status\":{\"code\":40001}}");
        assertTrue(e instanceof ClientException);
        assertEquals(40001, e.getErrorCode());

        // A 503 with an empty body gives a ServerException whose code is the HTTP status itself.
        e = failureOf(url, 503, "");
        assertTrue(e instanceof ServerException);
        assertEquals(503, e.getErrorCode());

        // A 200 body that is not JSON gives an OtherException that keeps the raw body.
        e = failureOf(url, 200, "<html>not json</html>");
        assertTrue(e instanceof OtherException);
        assertEquals("<html>not json</html>", e.getResponseBody());

        // Binds a free loopback port and closes it again, so the request goes to a closed port and
        // fails with ConnectionException before any answer is served.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        socket.close();
        e = failureOf("http://127.0.0.1:" + closedPort + PATH, 200, "");
        assertTrue(e instanceof ConnectionException);
    }

    @Test
    public void tokenCodesReachTokenErrorThroughTheAdapter() throws Exception {
        final List<String> calls = new ArrayList<String>();
        BaseCallBackListener<StatusInfo> listener = new BaseCallBackListener<StatusInfo>() {
            public void onSuccess(StatusInfo t) { calls.add("success"); answers.add(t); }
            public void onFailure(ResponseException e) { calls.add("failure " + e.getErrorCode()); answers.add(e); }
            public void tokenError() { calls.add("tokenError"); answers.add("tokenError"); }
        };
        String url = ServiceUrlConstants.getApiHost() + PATH;
        // Code 40005 on a 200 is expected to reach tokenError, while 40003 on a 403 reaches
        // onFailure with that code, giving the order checked below.
        ServerStandIn.answer(PATH, 200, "{\"status\":{\"code\":40005}}");
        InternetClient.get(url, new InputBean(), StatusInfo.class, new InternetListenerAdapter<StatusInfo>(listener));
        awaitAnswers(1);
        ServerStandIn.answer(PATH, 403, "{\"status\":{\"code\":40003}}");
        InternetClient.get(url, new InputBean(), StatusInfo.class, new InternetListenerAdapter<StatusInfo>(listener));
        awaitAnswers(2);
        assertEquals("[tokenError, failure 40003]", calls.toString());
    }

    @Test
    public void cancelledTagGetsNoAnswer() throws Exception {
        Object dropped = new Object();
        Object kept = new Object();
        String url = ServiceUrlConstants.getApiHost() + PATH;
        // Both tags share this callback, so any answer for the dropped tag would also show up in
        // answers.
        ZSimpleInternetCallback<StatusInfo> callback = new ZSimpleInternetCallback<StatusInfo>(null, StatusInfo.class, false, false) {
            @Override
            public void onSuccess(boolean fromCache, StatusInfo info) {
                answers.add(info);
            }
        };
        InternetClient.get(dropped, url, new InputBean(), callback);
        InternetClient.get(kept, url, new InputBean(), callback);
        // Cancelled right after both requests are queued, before the main looper has run.
        InternetManager.cancel(dropped);
        awaitAnswers(1);
        // Half a second more of real time and a final idle give a late answer for the cancelled
        // tag a chance to arrive before the count.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        // The single answer is the kept request's success, not an error caused by the cancel.
        assertFalse(answers.get(0) instanceof ResponseException);
    }
}
