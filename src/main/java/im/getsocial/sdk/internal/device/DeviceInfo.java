package im.getsocial.sdk.internal.device;

/**
 * The device facts the SDK sends with its session.
 */
public interface DeviceInfo {
    float displayDensity();

    int displayHeight();

    int displayWidth();

    String deviceModel();

    String deviceManufacturer();

    String osVersion();

    String deviceName();
}
