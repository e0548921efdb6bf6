/*
 * RxJava Function that pairs each ProductMappingDatabase.IdRow with the VtoSetting captured at
 * creation and returns MakeupCamInternal.access$57100 of the two.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$123 implements Function {
    private final VtoSetting arg$1;

    private MakeupCamInternal$$Lambda$123(VtoSetting vtoSetting) {
        this.arg$1 = vtoSetting;
    }

    public static Function create(VtoSetting vtoSetting) {
        return new MakeupCamInternal$$Lambda$123(vtoSetting);
    }

    @Override
    public final Object apply(Object obj) {
        // The same VtoSetting is paired with every row this instance maps; a non-IdRow input fails
        // the cast.
        return MakeupCamInternal.access$57100(this.arg$1, (ProductMappingDatabase.IdRow) obj);
    }
}
