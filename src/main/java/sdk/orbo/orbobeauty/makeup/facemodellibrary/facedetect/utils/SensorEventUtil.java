/*
 * Registers itself for accelerometer events when constructed and turns each reading into an
 * orientation code, based on whichever of the x and y components is larger. If there is no sensor
 * service or no accelerometer, nothing is registered and orientation stays 0. release unregisters
 * the listener.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the accelerometer and keeps the device orientation: 0 upright, 1 turned left,
 * 2 turned right, 3 upside down.
 */
public class SensorEventUtil implements SensorEventListener {

    /**
     * Volatile because sensor callbacks write it while other threads read it.
     */
    public volatile int orientation = 0;
    private final SensorManager mSensorManager;

    public SensorEventUtil(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // Example: x = 9.5, y = 1.0 gives |x| > |y| with x > 0, so 1. A tie such as x = y = 5
        // falls to the y test and gives 0.
        if (Math.abs(x) > Math.abs(y)) {
            orientation = x > 0 ? 1 : 2;
        } else {
            orientation = y >= 0 ? 0 : 3;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void release() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }
}
