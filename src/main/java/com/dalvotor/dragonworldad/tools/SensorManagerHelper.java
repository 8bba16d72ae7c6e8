/*
 * Registers itself with the sensor service in its constructor, and only when the device reports an
 * accelerometer; stop unregisters it. Between events it keeps the last accepted reading and its
 * time, and the listener, if one is set, is called on every accepted event whose speed reaches the
 * threshold.
 */
package com.dalvotor.dragonworldad.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and calls onShake when the phone moves faster than a threshold.
 */
public class SensorManagerHelper implements SensorEventListener {
    //速度阈值，摇晃速度达到此值即为摇一摇
    private static final int SPEED_THRESHOLD = 3000;
    //两次检测的最短间隔（毫秒）
    private static final int UPDATE_INTERVAL_TIME = 50;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // lastUpdateTime starts at 0, so the first event's interval is the whole clock value and
        // its speed comes out near zero.
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // An event under 50 ms after the last accepted one returns before any stored value
        // changes, so the next delta spans the whole gap.
        if (timeInterval < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Speed is the length of the change vector per millisecond, times 10000. Example: readings
        // from (0,0,0) to (30,30,30) over 100 ms give sqrt(2700)≈51.96, then /100*10000≈5196,
        // which is above 3000. At a 50 ms gap, a change of length 15 is exactly enough.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
