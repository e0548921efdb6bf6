/*
 * Binds one EffectId into a Function that passes each ProductMappingDatabase.IdRow, with that
 * EffectId, to PhotoMakeupInternal.mapEffectRowFallback. It has the same shape as the mapEffectRow
 * adapter but calls the fallback mapper.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$93 implements Function {
    private final EffectId effectId;

    private PhotoMakeupInternal$$Lambda$93(EffectId effectId) {
        this.effectId = effectId;
    }

    public static Function create(EffectId effectId) {
        return new PhotoMakeupInternal$$Lambda$93(effectId);
    }

    @Override
    public final Object apply(Object value) {
        return PhotoMakeupInternal.mapEffectRowFallback(this.effectId, (ProductMappingDatabase.IdRow) value);
    }
}
