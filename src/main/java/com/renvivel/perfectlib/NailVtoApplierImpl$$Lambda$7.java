/*
 * Function that turns a YMKPrimitiveData.Look into the value NailVtoApplierImpl.mapLook returns,
 * passing the captured applier, int index and id, so every Look mapped through this instance uses
 * those same three.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class NailVtoApplierImpl$$Lambda$7 implements Function {
    private final NailVtoApplierImpl impl;
    private final int index;
    private final String id;

    private NailVtoApplierImpl$$Lambda$7(NailVtoApplierImpl nailVtoApplierImpl, int index, String id) {
        this.impl = nailVtoApplierImpl;
        this.index = index;
        this.id = id;
    }

    public static Function create(NailVtoApplierImpl nailVtoApplierImpl, int index, String id) {
        return new NailVtoApplierImpl$$Lambda$7(nailVtoApplierImpl, index, id);
    }

    @Override
    public final Object apply(Object obj) {
        // A value that is not a Look fails with ClassCastException before mapLook is called.
        return NailVtoApplierImpl.mapLook(this.impl, this.index, this.id, (YMKPrimitiveData.Look) obj);
    }
}
