/*
 * Binds a PhotoMakeupInternal, an int id and an ApplyEffectIdsInfo into a Function. Each value is
 * cast to Iterable and handed, with the three bound values, to
 * PhotoMakeupInternal.applyEffectIdsBatch, whose result is returned.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$88 implements Function {
    private final PhotoMakeupInternal internal;
    private final int id;
    private final PhotoMakeupInternal.ApplyEffectIdsInfo info;

    private PhotoMakeupInternal$$Lambda$88(PhotoMakeupInternal internal, int id, PhotoMakeupInternal.ApplyEffectIdsInfo info) {
        this.internal = internal;
        this.id = id;
        this.info = info;
    }

    public static Function create(PhotoMakeupInternal internal, int id, PhotoMakeupInternal.ApplyEffectIdsInfo info) {
        return new PhotoMakeupInternal$$Lambda$88(internal, id, info);
    }

    @Override
    public final Object apply(Object value) {
        // Input that is not an Iterable fails with ClassCastException before the batch call runs.
        return PhotoMakeupInternal.applyEffectIdsBatch(this.internal, this.id, this.info, (Iterable) value);
    }
}
