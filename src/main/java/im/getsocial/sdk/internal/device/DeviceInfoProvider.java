/*
 * Reports screen and device facts by forwarding each call to SystemInfo. The display density,
 * width and height queries need the Android Context supplied at construction, while model,
 * manufacturer, device name and OS version are read without it.
 */
package im.getsocial.sdk.internal.device;

import android.content.Context;
import im.getsocial.sdk.internal.core.inject.Inject;
import im.getsocial.sdk.internal.system.SystemInfo;

public class DeviceInfoProvider
    implements DeviceInfo
{

    /**
     * Used only by the display queries; the other methods never touch it.
     */
    private final Context context;

    @Inject
    DeviceInfoProvider(Context context1)
    {
        context = context1;
    }

    @Override
    public final float displayDensity()
    {
        return SystemInfo.getDisplayDensity(context);
    }

    @Override
    public final int displayHeight()
    {
        return SystemInfo.getDisplayHeight(context);
    }

    @Override
    public final String deviceModel()
    {
        return SystemInfo.getDeviceModel();
    }

    @Override
    public final int displayWidth()
    {
        return SystemInfo.getDisplayWidth(context);
    }

    @Override
    public final String deviceManufacturer()
    {
        return SystemInfo.getDeviceManufacturer();
    }

    @Override
    public final String osVersion()
    {
        return SystemInfo.getOsVersion();
    }

    @Override
    public final String deviceName()
    {
        return SystemInfo.getDeviceName();
    }
}
