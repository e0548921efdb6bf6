/*
 * Function capturing a PhotoMakeupInternal, an int and an EffectConfig, which maps each incoming
 * List through PhotoMakeupInternal.applyEffectConfigs.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$15 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int n;
    /**
     * Kept by reference, not copied, and reused for every list.
     */
    private final EffectConfig effectConfig;

    private PhotoMakeupInternal$$Lambda$15(PhotoMakeupInternal photoMakeupInternal, int n, EffectConfig effectConfig) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.n = n;
        this.effectConfig = effectConfig;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int n, EffectConfig effectConfig) {
        return new PhotoMakeupInternal$$Lambda$15(photoMakeupInternal, n, effectConfig);
    }

    /**
     * The input is cast to the raw List type, so element types are not checked here. The int and
     * EffectConfig stay the same for every list this instance receives.
     */
    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.applyEffectConfigs(this.photoMakeupInternal, this.n, this.effectConfig, (List)object);
    }
}
