/*
 * Binds an RxJava Function to one PhotoMakeupInternal: each ApplyEffectCtrl.ConfigurationWrapper
 * item is passed with that instance to PhotoMakeupInternal.applyConfigurationWrapper, whose return
 * value becomes the emitted item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$68 implements Function {
    private final PhotoMakeupInternal internal;

    private PhotoMakeupInternal$$Lambda$68(PhotoMakeupInternal internal) {
        this.internal = internal;
    }

    public static Function create(PhotoMakeupInternal internal) {
        return new PhotoMakeupInternal$$Lambda$68(internal);
    }

    @Override
    public final Object apply(Object obj) {
        // Items of any other type fail the cast with ClassCastException.
        return PhotoMakeupInternal.applyConfigurationWrapper(this.internal, (ApplyEffectCtrl.ConfigurationWrapper) obj);
    }
}
