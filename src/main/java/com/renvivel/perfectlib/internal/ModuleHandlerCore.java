/*
 * Handler core descriptor that ModuleConfig loads reflectively by name; its version string must
 * equal TARGET_VERSION to pass checkModuleVersions.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;

@Keep
@KeepClassMembers
final class ModuleHandlerCore implements ModuleConfig.Provider {
    @Override
    public final String getModuleName() {
        return "PerfectLibHandlerCore";
    }

    @Override
    public final String getVersionName() {
        return "5.3.0.78291239";
    }
}
