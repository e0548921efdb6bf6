/*
 * Works out how the camera preview must be rotated and flipped, and which way the device is held,
 * from the camera parameters, the display rotation and a gravity or accelerometer sensor.
 * setCameraParams supplies mirroring and sensor orientation. updateRotation turns these and the
 * display rotation into deviceRotation, previewRotation and the flip flags. getOrientation
 * combines deviceRotation with the sensor vector, read under sensorLock, and startListening and
 * stopListening register and unregister the sensor listener.
 */
package com.renvivel.perfectlib.core;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.torletro.clgpuimage.Rotation;
import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.Log;

import java.util.Objects;

public final class LivePreviewHelper {
    final WindowManager windowManager;
    /**
     * Sensor vector read by getOrientation while holding sensorLock; it stays all zeros until
     * something writes it.
     */
    final float[] gravity = new float[] {0, 0, 0};
    private final SensorEventListener sensorListener = new OrientationSensorListener(this);
    private final SensorManager sensorManager = (SensorManager) PfCommons.getContext().getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer;
    final Object sensorLock = new Object();
    private volatile boolean mirrored;
    private volatile int sensorOrientation;
    private volatile int facing;
    private volatile int previewFlags;
    private volatile int displayRotation, deviceRotation;
    private volatile Rotation previewRotation;
    private volatile boolean flipHorizontal, flipVertical;

    public LivePreviewHelper() {
        final Sensor sensorCompat = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        // The gravity sensor is preferred and the accelerometer is the fallback. If neither
        // exists, accelerometer stays null, startListening registers nothing and getOrientation
        // returns 90.
        accelerometer = sensorCompat != null ? sensorCompat : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (accelerometer == null)
            Log.error("LivePreviewHelper", "sensor is null");

        final Object windowService = PfCommons.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Unlike a missing sensor, a missing window service makes construction fail.
        Objects.requireNonNull(windowService, "Can't get WINDOW_SERVICE.");
        windowManager = (WindowManager) windowService;
    }

    public final void updateRotation() {
        final int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        this.displayRotation = degrees;
        // Example with sensorOrientation 270 and display ROTATION_90: mirrored gives (360 - 0) %
        // 360 = 0, unmirrored gives (270 - 90 + 360) % 360 = 180. Both inputs come from
        // setCameraParams, which must run first.
        deviceRotation = isMirrored()
                ? (360 - (this.sensorOrientation + degrees) % 360) % 360
                : (this.sensorOrientation - degrees + 360) % 360;

        // Any other result, such as one from a sensorOrientation that is not a multiple of 90,
        // maps to NORMAL.
        switch (deviceRotation) {
            case 90:
                previewRotation = Rotation.ROTATION_90;
                break;
            case 180:
                previewRotation = Rotation.ROTATION_180;
                break;
            case 270:
                previewRotation = Rotation.ROTATION_270;
                break;
            case 0:
            default:
                previewRotation = Rotation.NORMAL;
                break;
        }

        final boolean horizontal = PfCommons.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // This is 0 when the sensor and display angles sum to a multiple of 180, such as 270 + 90,
        // and 90 for 270 + 0.
        final int cameraSensorOrientation = (this.sensorOrientation + displayRotation) % 180;
        // Checked case by case, the outcome depends only on mirroring and cameraSensorOrientation.
        // Unmirrored flips both axes when it is non-zero and neither axis when it is 0. Mirrored
        // flips only horizontally when it is 0 and only vertically otherwise.
        if (!isMirrored()) {
            if ((horizontal && cameraSensorOrientation == 0) || (!horizontal && cameraSensorOrientation != 0)) {
                if (horizontal) {
                    flipHorizontal = false;
                    flipVertical = false;
                } else {
                    flipHorizontal = true;
                    flipVertical = true;
                }
            } else {
                if (!horizontal) {
                    flipHorizontal = false;
                    flipVertical = false;
                } else {
                    flipHorizontal = true;
                    flipVertical = true;
                }
            }
        } else {
            if ((horizontal && cameraSensorOrientation == 0) || (!horizontal && cameraSensorOrientation != 0)) {
                if (horizontal) {
                    flipHorizontal = true;
                    flipVertical = false;
                } else {
                    flipHorizontal = false;
                    flipVertical = true;
                }
            } else {
                if (!horizontal) {
                    flipHorizontal = true;
                    flipVertical = false;
                } else {
                    flipHorizontal = false;
                    flipVertical = true;
                }
            }
        }
    }

    public final int getOrientation() {
        synchronized (sensorLock) {
            final float[] gravity = this.gravity;
            final Sensor accelerometer = this.accelerometer;
            // Falls through to 90 when there is no sensor, or when all three components are below
            // 0.01 in size, as they are before any reading.
            if (accelerometer != null && (!(Math.abs(gravity[0]) < 0.01) || !(Math.abs(gravity[1]) < 0.01) || !(Math.abs(gravity[2]) < 0.01))) {
                // A z component above 9.2 in size also gives 90.
                if (!(Math.abs(gravity[2]) > 9.2f)) {
                    // The x axis decides only when it exceeds y by more than 3. Example: with
                    // deviceRotation 90, vector (8, 1, 2) gives (90 + 270) % 360 = 0, and vector
                    // (1, -8, 2) gives (90 + 180) % 360 = 270.
                    if (Math.abs(gravity[0]) > Math.abs(gravity[1]) + 3)
                        return gravity[0] > 0 ? (deviceRotation + 270) % 360 : (deviceRotation + 90) % 360;
                    return gravity[1] > 0 ? deviceRotation : (deviceRotation + 180) % 360;
                }
            }
            return 90;
        }
    }

    public final boolean isMirrored() {
        return mirrored;
    }

    /**
     * Only stores the values; updateRotation must be called afterwards for the rotation and flips
     * to reflect them.
     */
    public final void setCameraParams(boolean mirrored, int sensorOrientation, int facing, int previewFlags) {
        this.mirrored = mirrored;
        this.sensorOrientation = sensorOrientation;
        this.facing = facing;
        this.previewFlags = previewFlags;
    }

    public final void stopListening() {
        // Errors from the sensor service are logged, not thrown, so stopping never fails because
        // of them.
        try {
            sensorManager.unregisterListener(sensorListener);
        } catch (final Exception ex) {
            Log.errorWithCause("LivePreviewHelper", "onPause", ex);
        }
    }

    public final void startListening() {
        try {
            final Sensor accelerometer = this.accelerometer;
            // With no sensor, nothing is registered and getOrientation keeps returning 90.
            if (accelerometer != null)
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        } catch (final Exception e) {
            Log.errorWithCause("LivePreviewHelper", "onResume", e);
        }
    }
}
