package com.lantavo.smartlocker.android.push.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lantavo.smartlocker.android.presenter.activity.LauncherActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.ActivitiesActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;
import server.TestEnvironment;

/** Push messages shown as notifications, and a tapped push opening the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        TestEnvironment.logIn("42", "token-1");
    }

    /** A waiting message shows as a notification whose tap opens its web page, told the user. */
    @Test
    public void waitingMessageShowsAndOpensItsPage() throws Exception {
        ServerStandIn.answer("/zcgmessage/getMessage", 200, "{\"status\":{\"code\":20000},\"result\":[{\"title\":\"Coupons today\","
                + "\"content\":\"Ten coupons wait for you\",\"type\":\"WebView\",\"url\":\"http://m.example.com/p/1\","
                + "\"className\":\"" + RefreshWebViewActivity.class.getName() + "\"}]}");
        // startWork fetches asynchronously, so the test waits on the notification count instead of
        // checking at once.
        PushManager.getInstance().startWork();
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestEnvironment.idleUntil(() -> shadowOf(notifications).size() == 1));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Coupons today", shadowOf(notification).getContentTitle().toString());

        // getSavedIntent reads the intent wrapped inside the notification's PendingIntent without
        // firing it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RefreshWebViewActivity.class.getName(), open.getComponent().getClassName());
        // startsWith is used because the page URL had no query, so "?userId=42" opens it and
        // further parameters may follow.
        assertTrue(open.getBundleExtra("WebviewBundelName").getString("WEB_VIEW_LOAD_URL").startsWith("http://m.example.com/p/1?userId=42"));
        assertTrue(open.getBooleanExtra("PUSH_INTENT", false));
    }

    /** A tapped push opens the screen it names; one that can't be read opens the launcher. */
    @Test
    public void tappedPushOpensItsScreenOrTheLauncher() {
        // A well-formed push of type App with a className starts exactly that activity class.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app,
                new UMessage("{\"type\":\"App\",\"className\":\"" + ActivitiesActivity.class.getName() + "\"}"));
        assertEquals(ActivitiesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A body that is not JSON still starts an activity, the launcher, as the next assertion
        // proves, instead of failing the tap.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, new UMessage("not json"));
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
