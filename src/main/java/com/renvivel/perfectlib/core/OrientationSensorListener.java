package com.renvivel.perfectlib.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Keeps the live preview helper's gravity reading current, from which it tells how the device is
 * held.
 */
final class OrientationSensorListener implements SensorEventListener {
    private final LivePreviewHelper helper;

    OrientationSensorListener(LivePreviewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (helper.sensorLock) {
            System.arraycopy(event.values, 0, helper.gravity, 0, helper.gravity.length);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
