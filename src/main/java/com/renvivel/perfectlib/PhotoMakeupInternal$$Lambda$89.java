/*
 * Binds a PhotoMakeupInternal, an int id and an ApplyEffectIdsInfo into a Callable. call takes no
 * input and returns what PhotoMakeupInternal.applyEffectIdsCall produces from those three values.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$89 implements Callable {
    private final PhotoMakeupInternal internal;
    private final int id;
    private final PhotoMakeupInternal.ApplyEffectIdsInfo info;

    private PhotoMakeupInternal$$Lambda$89(PhotoMakeupInternal internal, int id, PhotoMakeupInternal.ApplyEffectIdsInfo info) {
        this.internal = internal;
        this.id = id;
        this.info = info;
    }

    public static Callable create(PhotoMakeupInternal internal, int id, PhotoMakeupInternal.ApplyEffectIdsInfo info) {
        return new PhotoMakeupInternal$$Lambda$89(internal, id, info);
    }

    @Override
    public final Object call() {
        // Nothing runs at create time, so whoever invokes call decides when and on which thread
        // the work happens.
        return PhotoMakeupInternal.applyEffectIdsCall(this.internal, this.id, this.info);
    }
}
