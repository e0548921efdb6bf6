/*
 * Function that maps one ProductMappingDatabase.IdRow to whatever NailVtoApplierImpl.mapIdRow
 * returns for it and a captured VtoSetting; it captures no applier instance, only the setting.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class NailVtoApplierImpl$$Lambda$50 implements Function {
    private final VtoSetting setting;

    private NailVtoApplierImpl$$Lambda$50(VtoSetting vtoSetting) {
        this.setting = vtoSetting;
    }

    public static Function create(VtoSetting vtoSetting) {
        return new NailVtoApplierImpl$$Lambda$50(vtoSetting);
    }

    @Override
    public final Object apply(Object obj) {
        // An input that is not an IdRow fails with ClassCastException before mapIdRow is reached.
        return NailVtoApplierImpl.mapIdRow(this.setting, (ProductMappingDatabase.IdRow) obj);
    }
}
