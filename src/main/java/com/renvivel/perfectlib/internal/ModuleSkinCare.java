/*
 * Skin care descriptor: ModuleConfig loads it by fully qualified name, so renaming or moving it
 * makes the module count as absent.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;

@Keep
@KeepClassMembers
final class ModuleSkinCare implements ModuleConfig.Provider {
    @Override
    public final String getModuleName() {
        return "PerfectLibSkinCare";
    }

    @Override
    public final String getVersionName() {
        return "5.3.0.78291239";
    }
}
