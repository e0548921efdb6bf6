/*
 * Binds a VtoSetting into a Function that maps each ProductMappingDatabase.IdRow to the result of
 * MakeupCamInternal.access$56600 for that setting and row.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$141 implements Function {
    private final VtoSetting arg$1;

    private MakeupCamInternal$$Lambda$141(VtoSetting vtoSetting) {
        this.arg$1 = vtoSetting;
    }

    public static Function create(VtoSetting vtoSetting) {
        return new MakeupCamInternal$$Lambda$141(vtoSetting);
    }

    @Override
    public Object apply(Object obj) {
        // The same VtoSetting object is reused for every row that passes through.
        return MakeupCamInternal.access$56600(this.arg$1, (ProductMappingDatabase.IdRow) obj);
    }
}
