/*
 * Binds one EffectId into a Function. Each ProductMappingDatabase.IdRow it receives is passed,
 * together with that EffectId, through PhotoMakeupInternal.mapEffectRow, and the result is
 * returned.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$91 implements Function {
    private final EffectId effectId;

    private PhotoMakeupInternal$$Lambda$91(EffectId effectId) {
        this.effectId = effectId;
    }

    public static Function create(EffectId effectId) {
        return new PhotoMakeupInternal$$Lambda$91(effectId);
    }

    @Override
    public final Object apply(Object value) {
        // Every row is paired with the same bound EffectId.
        return PhotoMakeupInternal.mapEffectRow(this.effectId, (ProductMappingDatabase.IdRow) value);
    }
}
