/*
 * Drives a periodic tick from one-shot AlarmManager alarms and passes each tick to the registered
 * observers. start arms the first alarm once. Each time the receiver fires, it arms the next alarm
 * and calls notifyDataSetChanged. Then each observer runs when the tick count is a multiple of its
 * rate index. The observer list is guarded by the class lock and copied before each loop, so
 * update callbacks may add or remove observers.
 */
package com.jalvorix.thirdlibrary.manager.timertask;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.List;

public class TimerTaskManager {
    public static final String TAG  = "TimerTaskMangerReceiver";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so one tick every half hour.
     */
    private static final long INTERVAL_MILLIS = 30*60*1000L;
    private static AlarmManager alarmManager;
    private static final int REQUEST_CODE = 10002;
    private static PendingIntent pendingIntent;
    private static boolean initialized = false;
    protected static List<TimerTaskObserver> observers = new ArrayList<>();
    /**
     * Ticks since the class loaded; each observer's rate index is tested against it.
     */
    private static int count = 0;

    public static synchronized void start(Context context){
        // Only the first call arms the alarm; later calls are ignored, even with a different
        // context.
        if(!initialized){
            initialized = true;
            alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            Intent intent = new Intent( context, TimerTaskManager.AlarmManagerBroadcastReceiver.class );
            pendingIntent = PendingIntent.getBroadcast( context, REQUEST_CODE, intent, 0);
            // RTC does not wake the device, so a tick due while asleep is delivered once the
            // device wakes.
            alarmManager. set(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL_MILLIS, pendingIntent);

        }

    }

    public static void addObserver(TimerTaskObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        // The null check runs outside the lock; only the lookup and add need the lock to stay
        // atomic.
        synchronized (TimerTaskManager.class) {
            // Check if already registered and ignore if it is
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }
    public static synchronized void removeObserver(TimerTaskObserver observer) {
        observers.remove(observer);
    }

    /**
     * Unregisters all observers.
     */
    public static synchronized void deleteAllObserver() {
        observers.clear();
    }

    public static class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reuses the static pendingIntent set by start, so that intent is cancelled and set
            // again.
            alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            long dTime = System.currentTimeMillis() + INTERVAL_MILLIS;
            Logger.d(TAG+"dd", "receiver:dTime=="+dTime);
            // Cancelling before set keeps at most one alarm pending for this intent.
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC, dTime, pendingIntent);
            // Ticks from the alarm carry no data.
            notifyDataSetChanged(null);
        }
    }


    /**
     * Advances the tick count and notifies each observer whose rate index divides it.
     * Calls {@link TimerTaskObserver#update}
     */
    public static void notifyDataSetChanged(Object data) {
        // Incremented outside the lock, so concurrent calls may lose a tick.
        count++;
        List<TimerTaskObserver> observersCopy;
        synchronized (TimerTaskManager.class) {
            observersCopy = new ArrayList<>(observers);
        }
        for(TimerTaskObserver observer: observersCopy){
            // A rate index of 2 fires on counts 2, 4, 6, which is hourly; an index of 1 fires on
            // every tick; an index of 0 throws ArithmeticException.
            if(count %  observer.getRate().getRateIndex() == 0) {
                // The first argument is always null; only data is passed through.
                observer.update(null, data);
            }
        }
    }
}
