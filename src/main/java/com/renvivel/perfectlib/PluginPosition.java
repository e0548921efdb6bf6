package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Where a {@link MakeupPlugin} draws in the camera's filter chain: on the frame before the make-up is drawn, or on
 * the made-up frame.
 *
 * @see MakeupCam#setPlugin(MakeupPlugin, PluginPosition)
 */
@Keep
@KeepPublicClassMembers
public enum PluginPosition {
    BEFORE_MAKEUP,
    AFTER_MAKEUP
}
