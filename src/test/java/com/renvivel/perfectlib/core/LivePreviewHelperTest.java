/*
 * Feeds gravity events into a LivePreviewHelper through Robolectric's shadow SensorManager and
 * checks its orientation: before listening it reports the camera rotation given to
 * setCameraParams, while listening each event updates it, and after stopListening events no longer
 * change it.
 */
package com.renvivel.perfectlib.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.renvivel.common.PfCommons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;

/**
 * The live camera turns its picture by how the device is held: the gravity sensor's reading, read
 * against the camera's own rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewHelperTest {

    @Test
    public void orientationFollowsTheGravityReading() {
        final Context context = RuntimeEnvironment.getApplication();
        // The SDK's common context is set up before the helper is created.
        PfCommons.init(context, Collections.<String>emptyList());
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        // Registers a gravity sensor on the shadow manager so the helper has one to listen to.
        shadowOf(sensorManager).addSensor(gravity);

        final LivePreviewHelper helper = new LivePreviewHelper();
        helper.setCameraParams(false, 90, 0, 0);
        helper.updateRotation();
        assertEquals("no reading yet", 90, helper.getOrientation());

        helper.startListening();
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {0f, 9.8f, 0f}).build());
        // Gravity along the y axis, the device upright, yields 90, the same as the rotation given
        // to setCameraParams.
        assertEquals("held upright", 90, helper.getOrientation());

        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {9.8f, 0f, 0f}).build());
        // Gravity along the x axis, the device on its side, yields 0.
        assertEquals("held on its side", 0, helper.getOrientation());

        helper.stopListening();
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {0f, -9.8f, 0f}).build());
        // A reading of gravity along negative y after stopListening leaves the last value, 0, in
        // place.
        assertEquals("no reading once stopped", 0, helper.getOrientation());
    }
}
