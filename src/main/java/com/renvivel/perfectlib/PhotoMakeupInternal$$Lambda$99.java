/*
 * Binds one VtoSetting into a Function. Each ProductMappingDatabase.IdRow it receives is passed,
 * together with that setting, to PhotoMakeupInternal.mapSettingRow, and the result is returned.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$99 implements Function {
    private final VtoSetting setting;

    private PhotoMakeupInternal$$Lambda$99(VtoSetting setting) {
        this.setting = setting;
    }

    public static Function create(VtoSetting setting) {
        return new PhotoMakeupInternal$$Lambda$99(setting);
    }

    @Override
    public final Object apply(Object value) {
        return PhotoMakeupInternal.mapSettingRow(this.setting, (ProductMappingDatabase.IdRow) value);
    }
}
