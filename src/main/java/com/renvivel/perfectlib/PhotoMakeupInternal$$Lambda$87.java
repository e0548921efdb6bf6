/*
 * Stateless Function that casts each value to EffectId and returns
 * PhotoMakeupInternal.resolveEffectId of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$87 implements Function {
    /**
     * It holds no captured state, so create hands every caller this one shared instance.
     */
    private static final PhotoMakeupInternal$$Lambda$87 instance = new PhotoMakeupInternal$$Lambda$87();

    private PhotoMakeupInternal$$Lambda$87() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public final Object apply(Object value) {
        return PhotoMakeupInternal.resolveEffectId((EffectId) value);
    }
}
