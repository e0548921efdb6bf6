/*
 * Stateless Guava Function, shared as a single instance, that maps an
 * ApplyEffectCtrl.ConfigurationBuilder through MakeupCamInternal.access$13100.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class MakeupCamInternal$$Lambda$104 implements Function {
    private static final MakeupCamInternal$$Lambda$104 instance = new MakeupCamInternal$$Lambda$104();

    private MakeupCamInternal$$Lambda$104() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Any input that is not a ConfigurationBuilder fails the cast with ClassCastException.
        return MakeupCamInternal.access$13100((ApplyEffectCtrl.ConfigurationBuilder) obj);
    }
}
