/*
 * Lets a stream hand each SkinCare.FeatureInfo it emits to SkinCare.access$39600 through one
 * shared Consumer that holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare$$Lambda$46 implements Consumer {
    private static final SkinCare$$Lambda$46 instance = new SkinCare$$Lambda$46();

    private SkinCare$$Lambda$46() {
    }

    public static Consumer get$Lambda() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        // Any item that is not a FeatureInfo fails this cast with a ClassCastException.
        SkinCare.access$39600((SkinCare.FeatureInfo) obj);
    }
}
