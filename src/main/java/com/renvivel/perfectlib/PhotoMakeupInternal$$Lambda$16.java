/*
 * Function capturing a PhotoMakeupInternal, an int and an EffectConfig, which maps each incoming
 * List through PhotoMakeupInternal.applyEffectConfigsAt. It differs from the $15 adapter only in
 * its target method.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$16 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int n;
    /**
     * Kept by reference, not copied, and reused for every list.
     */
    private final EffectConfig effectConfig;

    private PhotoMakeupInternal$$Lambda$16(PhotoMakeupInternal photoMakeupInternal, int n, EffectConfig effectConfig) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.n = n;
        this.effectConfig = effectConfig;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int n, EffectConfig effectConfig) {
        return new PhotoMakeupInternal$$Lambda$16(photoMakeupInternal, n, effectConfig);
    }

    /**
     * Argument order is instance, int, EffectConfig, then the list cast to raw List. Elements are
     * not type-checked before applyEffectConfigsAt receives them.
     */
    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.applyEffectConfigsAt(this.photoMakeupInternal, this.n, this.effectConfig, (List)object);
    }
}
