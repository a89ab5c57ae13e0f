/*
 * Registers an observer on DeviceTriggerManager's singleton, makes connected wifi the active
 * network and sends two connectivity broadcasts back to back. The first is expected to notify once
 * with NETWORK_CHANGED_TYPE, and the second, well inside three minutes, is expected to be dropped.
 */
package com.lantavo.smartlocker.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** A network change on wifi is told to the observers, at most once in three minutes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTriggerJobsTest {

    @Test
    public void wifiChangeIsToldAtMostOnceInThreeMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<Object> told = new ArrayList<>();
        DeviceTriggerManager.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                told.add(data);
            }
        });

        // The network is set before any broadcast, so the manager sees wifi when it handles the
        // change.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        change(app);
        assertEquals(1, told.size());
        assertEquals(DeviceTriggerManager.NETWORK_CHANGED_TYPE, told.get(0));
        change(app);
        // Still one entry: the second change came too soon after the first to be told.
        assertEquals(1, told.size());
    }

    /**
     * Sends the broadcast and drains the main looper, so receivers and observers have run before
     * the caller checks told.
     */
    private static void change(Application app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
