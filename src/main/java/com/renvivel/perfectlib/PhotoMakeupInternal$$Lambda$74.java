/*
 * Binds a Function to a PhotoMakeupInternal that maps each ApplyEffectCtrl.Configuration item
 * through PhotoMakeupInternal.processConfiguration and emits whatever that static method returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$74 implements Function {
    private final PhotoMakeupInternal internal;

    private PhotoMakeupInternal$$Lambda$74(PhotoMakeupInternal internal) {
        this.internal = internal;
    }

    public static Function create(PhotoMakeupInternal internal) {
        return new PhotoMakeupInternal$$Lambda$74(internal);
    }

    @Override
    public final Object apply(Object obj) {
        // The cast targets Configuration, not ConfigurationWrapper, so a wrapper item here throws
        // ClassCastException.
        return PhotoMakeupInternal.processConfiguration(this.internal, (ApplyEffectCtrl.Configuration) obj);
    }
}
