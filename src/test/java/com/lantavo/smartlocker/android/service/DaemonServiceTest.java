/*
 * Exercises how the daemon service is started and how it lives. The boot broadcast starts it with
 * the init action, and the self-start receiver starts it only while no instance is running. A
 * created service posts a notification that opens the launcher and writes sensor, installed-app
 * and running-app entries into the info-collection logs. Destroying the service schedules an alarm
 * that starts it again. The log check reads files from disk and keeps only those modified since
 * the test began, so logs left over from earlier runs cannot satisfy it.
 */
package com.lantavo.smartlocker.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lantavo.BehaviorStatistic.logger.LogWriter;
import com.lantavo.smartlocker.android.presenter.activity.LauncherActivity;
import com.lantavo.smartlocker.android.receiver.BootReceiver;
import com.lantavo.smartlocker.android.receiver.SelfStartReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

import server.TestEnvironment;

/** The background service and the receivers that start it. */
@RunWith(RobolectricTestRunner.class)
public class DaemonServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
    }

    /** Boot starts the service; a second system broadcast starts it only while it is down. */
    @Test
    public void bootAndSystemBroadcastsStartTheServiceWhileItIsDown() {
        // Sent as a real broadcast so the manifest-registered receiver is found; idling the main
        // looper is what delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DaemonService.class.getName(), started.getComponent().getClassName());
        // The init action marks this start as the boot-time one, apart from the plain starts
        // checked below.
        assertEquals(DaemonService.ACTION_REQUIRE_INIT_WORK, started.getAction());

        // BootReceiver is called directly with an empty intent, and whatever it started is cleared
        // on the next line, so the null check below sees only what SelfStartReceiver does.
        new BootReceiver().onReceive(app, new Intent());
        shadowOf(app).clearStartedServices();
        // create() brings up a live instance, the state in which SelfStartReceiver must not start
        // another.
        ServiceController<DaemonService> service = Robolectric.buildService(DaemonService.class).create();
        new SelfStartReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(shadowOf(app).getNextStartedService());
        // Once the instance is destroyed, the same user-present broadcast must start the service
        // again.
        service.destroy();
        new SelfStartReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Running, it shows its notification that opens the app and logs the device's sensors and apps;
     * destroyed, it asks to be started again.
     */
    @Test
    public void serviceNotifiesLogsAndComesBackAfterItIsDestroyed() throws Exception {
        // Taken before create, so log files written during create pass the time filter in
        // infoLogged.
        final long start = System.currentTimeMillis();
        ServiceController<DaemonService> service = Robolectric.buildService(DaemonService.class).create();
        // Each tag is wrapped in tabs, so it matches only as a whole field and not inside a longer
        // word.
        assertTrue(TestEnvironment.idleUntil(() -> infoLogged("\tSensor\t", start) && infoLogged("\tAllApp\t", start)
                && infoLogged("\tRunningApp\t", start)));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's notification is looked up under id 1.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Taken just before destroy; the alarm's trigger time is measured from it.
        long before = System.currentTimeMillis();
        service.destroy();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm restart = alarms.getNextScheduledAlarm();
        // The restart must fall 1 to 5 seconds after destroy: with before = 10_000 ms, a trigger
        // at 13_000 gives 3000 and passes, while one at 15_000 gives 5000 and fails.
        assertTrue(restart.triggerAtTime - before >= 1000 && restart.triggerAtTime - before < 5000);
        assertEquals(DaemonService.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Whether an information-collection log file written since start holds text. */
    private static boolean infoLogged(String text, long start) throws java.io.IOException {
        // listFiles returns null when the directory does not exist yet; the loop treats that as no
        // files, so the wait keeps polling.
        File[] files = new File(LogWriter.LOG_ROOT, "infocollection").listFiles();
        for (File file : files == null ? new File[0] : files) {
            // File modification times can be kept only to the whole second, so start is rounded
            // down first: a start of 12_345 ms becomes 12_000, and a file stamped 12_000 in the
            // same second still counts.
            if (file.lastModified() >= start / 1000 * 1000
                    && new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(text)) {
                return true;
            }
        }
        return false;
    }
}
