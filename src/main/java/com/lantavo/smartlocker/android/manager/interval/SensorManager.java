package com.lantavo.smartlocker.android.manager.interval;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;

import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionIdList;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * While started (by DaemonService), logs the device's sensors to the information-collection log
 * every INTERVAL_MILLIS: the names of the sensors it has and one accelerometer reading, taken by
 * listening only until that reading comes.
 */
public class SensorManager {

    static final long INTERVAL_MILLIS = 30 * 60 * 1000L;

    private static SensorManager instance;

    private final android.hardware.SensorManager systemSensors;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final SensorEventListener readingListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            systemSensors.unregisterListener(this);
            log(Arrays.toString(event.values));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            Sensor accelerometer = systemSensors == null ? null : systemSensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer == null || !systemSensors.registerListener(readingListener, accelerometer,
                    android.hardware.SensorManager.SENSOR_DELAY_NORMAL)) {
                log(null);
            }
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    private SensorManager(Context context) {
        systemSensors = (android.hardware.SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized SensorManager getInstance(Context context) {
        if (instance == null) {
            instance = new SensorManager(context);
        }
        return instance;
    }

    public void startWork() {
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public void stopWork() {
        handler.removeCallbacks(task);
        if (systemSensors != null) {
            systemSensors.unregisterListener(readingListener);
        }
    }

    private void log(String accelerometer) {
        List<String> names = new ArrayList<String>();
        if (systemSensors != null) {
            for (Sensor sensor : systemSensors.getSensorList(Sensor.TYPE_ALL)) {
                names.add(sensor.getName());
            }
        }
        LinkedHashMap<String, Object> args = new LinkedHashMap<String, Object>();
        args.put("sensors", names);
        args.put("accelerometer", accelerometer);
        InfoCollectionModel.log("", InfoCollectionIdList.SENSOR, args);
    }
}
