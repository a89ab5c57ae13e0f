/*
 * Starts TimerTaskManager, checks that it schedules an alarm about thirty minutes ahead, then
 * fires that alarm's saved intent twice by hand. After each tick exactly one alarm is expected, so
 * the manager re-arms instead of piling alarms up. Observers with rates 1 and 2 are registered
 * before the ticks; over two ticks the rate-1 observer hears both and the rate-2 observer hears
 * one.
 */
package com.jalvorix.thirdlibrary.manager.timertask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;


/** The half-hour alarm re-arms itself on each tick and tells each observer at its rate. */
@RunWith(RobolectricTestRunner.class)
public class TimerTaskJobsTest {

    /**
     * Builds an observer that reports the given rate and appends its name to ticks on every
     * update.
     */
    private static TimerTaskObserver observer(final List<String> ticks, final String name, final int rate) {
        return new TimerTaskObserver() {
            @Override
            public Rate getRate() {
                return new Rate(rate);
            }

            @Override
            public void update(Observable observable, Object data) {
                ticks.add(name);
            }
        };
    }

    @Test
    public void alarmReArmsAndTellsObserversAtTheirRate() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long start = System.currentTimeMillis();
        TimerTaskManager.start(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Allows 1000 ms of slack around thirty minutes after start, since start was read just
        // before the alarm was scheduled.
        assertEquals(30 * 60 * 1000L, alarm.getTriggerAtMs() - start, 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();

        List<String> ticks = new ArrayList<>();
        // Starts from no observers, so only the two added here are counted.
        TimerTaskManager.deleteAllObserver();
        TimerTaskManager.addObserver(observer(ticks, "every", 1));
        TimerTaskManager.addObserver(observer(ticks, "hourly", 2));
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(fired);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        }
        // Removes them again so nothing registered here is told about later ticks.
        TimerTaskManager.deleteAllObserver();
        assertEquals(3, ticks.size());
        assertEquals(2, ticks.stream().filter("every"::equals).count());
        assertEquals(1, ticks.stream().filter("hourly"::equals).count());
    }
}
