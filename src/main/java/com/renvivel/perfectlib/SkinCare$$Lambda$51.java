/*
 * Binds a SkinCare instance into a Function that converts each SkinCare3.SkinFeatureReport by
 * calling SkinCare.access$35200 with that instance and the report.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkinCare$$Lambda$51 implements Function {
    private final SkinCare arg$1;

    private SkinCare$$Lambda$51(SkinCare skinCare) {
        this.arg$1 = skinCare;
    }

    /**
     * Each call builds a new object, because each one must keep its own SkinCare reference.
     */
    public static Function lambdaFactory$(SkinCare skinCare) {
        return new SkinCare$$Lambda$51(skinCare);
    }

    @Override
    public final Object apply(Object obj) {
        return SkinCare.access$35200(this.arg$1, (SkinCare3.SkinFeatureReport) obj);
    }
}
