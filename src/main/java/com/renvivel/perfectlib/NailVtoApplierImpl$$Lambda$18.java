/*
 * Stateless Function that casts its input to VtoSetting and returns what the static
 * NailVtoApplierImpl.access$49700 yields for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class NailVtoApplierImpl$$Lambda$18 implements Function {
    /**
     * Holds no state, so this one shared instance serves every create call.
     */
    private static final NailVtoApplierImpl$$Lambda$18 instance = new NailVtoApplierImpl$$Lambda$18();

    private NailVtoApplierImpl$$Lambda$18() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return NailVtoApplierImpl.access$49700((VtoSetting) obj);
    }
}
