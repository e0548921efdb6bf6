/*
 * Stateless shared Function built on the com.google.common.base Function interface rather than the
 * reactive one. It casts each value to ApplyEffectCtrl.ConfigurationBuilder and returns
 * PhotoMakeupInternal.configureEffect of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class PhotoMakeupInternal$$Lambda$92 implements Function {
    private static final PhotoMakeupInternal$$Lambda$92 instance = new PhotoMakeupInternal$$Lambda$92();

    private PhotoMakeupInternal$$Lambda$92() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public final Object apply(Object value) {
        return PhotoMakeupInternal.configureEffect((ApplyEffectCtrl.ConfigurationBuilder) value);
    }
}
