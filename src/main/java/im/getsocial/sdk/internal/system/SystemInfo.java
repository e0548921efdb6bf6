/*
 * Static readers of display metrics from a context's resources and of device fields from
 * android.os.Build; nothing is cached, so each call reads the current values.
 */
package im.getsocial.sdk.internal.system;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Facts about the device and its display.
 */
public final class SystemInfo {
    private SystemInfo() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDisplayDensity(Context context) {
        // Scale from dp to pixels; for example, 2.0 means one dp spans two pixels.
        return metrics(context).density;
    }

    public static int getDisplayHeight(Context context) {
        // Height and width are in pixels, taken from the resources' current metrics.
        return metrics(context).heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Build.DEVICE is the build's device name, not a name the user chose.
     */
    public static String getDeviceName() {
        return Build.DEVICE;
    }
}
