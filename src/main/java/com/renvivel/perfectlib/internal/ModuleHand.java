package com.renvivel.perfectlib.internal;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;

/**
 * The hand module (nail, ring, watch and bracelet try-on), whose appliers this SDK holds.
 *
 * Kept under shrinking because it is created only by reflection from its full class name in
 * ModuleConfig.
 */
@Keep
@KeepClassMembers
final class ModuleHand implements ModuleConfig.Provider {
    @Override
    public final String getModuleName() {
        return "PerfectLibHand";
    }

    @Override
    public final String getVersionName() {
        // Must equal ModuleConfig's TARGET_VERSION, or the version check throws.
        return "5.3.0.78291239";
    }
}
