/*
 * Long-lived background service that runs two work managers and tries to keep itself alive.
 * onCreate marks the service as running, posts a launcher notification and starts both managers.
 * onStartCommand returns START_STICKY so the system recreates the service after killing it.
 * onDestroy stops both managers and sets an alarm that starts the service again one second later.
 * The static running flag lets other code see whether an instance currently exists.
 */
package com.lantavo.smartlocker.android.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.manager.interval.SensorManager;
import com.lantavo.smartlocker.android.manager.interval.UploadAppInfoManager;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.LauncherActivity;
import com.lantavo.util.info.android.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class DaemonService extends Service {

    public static final String ACTION_REQUIRE_INIT_WORK = "ACTION_REQUIRE_INIT_WORK";
    private static final String TAG = "DaemonServiceId";
    /**
     * True from onCreate to onDestroy, so a receiver can tell whether the service is up.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * These fields are initialised when the system constructs the service, before onCreate calls
     * startWork on them.
     */
    private SensorManager sensorManager = SensorManager.getInstance(BaseApplication.getContext());
    private UploadAppInfoManager uploadAppInfoManager = UploadAppInfoManager.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG,"onCreate——————");
        // The flag is set before any work starts and cleared first in onDestroy, so it reads true
        // for the whole span in which the managers may be working.
        running.set(true);
        startNotifi();

        initWork();
    }

    private void initWork() {
        sensorManager.startWork();
        uploadAppInfoManager.startWork();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "Service onDestroy");
        running.set(false);
        // Exceptions from stopping the managers are printed and swallowed so that the restart
        // alarm below is still set.
        try {
            sensorManager.stopWork();
            uploadAppInfoManager.stopWork();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // restart this service shortly after it is destroyed
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent it = new Intent(getApplicationContext(), DaemonService.class);
        // With request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused, so
        // repeated destroys replace the pending restart instead of stacking alarms.
        PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC uses wall-clock time and does not wake the device, so the restart fires at
        // currentTimeMillis + 1000 ms or at the first wake after that.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pi);
        super.onDestroy();
    }

    private void startNotifi() {
        Intent bIntent = new Intent(this, LauncherActivity.class);
        PendingIntent pbIntent = PendingIntent.getActivity(this, 0, bIntent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder bBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.drawable.icon_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.app_introduce))
                .setAutoCancel(true).setContentIntent(pbIntent);

        Notification notification = bBuilder.build();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 1 is fixed, so each onCreate replaces the earlier notification instead
        // of adding another. setAutoCancel removes it when tapped.
        nm.notify(1, notification);
    }
}
