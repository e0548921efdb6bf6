/*
 * RxJava Function that combines each ProductMappingDatabase.IdRow with the EffectId captured at
 * creation by calling MakeupCamInternal.access$52300.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$115 implements Function {
    private final EffectId arg$1;

    private MakeupCamInternal$$Lambda$115(EffectId effectId) {
        this.arg$1 = effectId;
    }

    public static Function create(EffectId effectId) {
        return new MakeupCamInternal$$Lambda$115(effectId);
    }

    @Override
    public final Object apply(Object obj) {
        // The row is cast to ProductMappingDatabase.IdRow, so other item types throw
        // ClassCastException.
        return MakeupCamInternal.access$52300(this.arg$1, (ProductMappingDatabase.IdRow) obj);
    }
}
