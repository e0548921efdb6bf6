/*
 * Function binding one VtoSetting that maps each ProductMappingDatabase.IdRow to the result of
 * PhotoMakeupInternal.findSkuForRow for that setting.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$104 implements Function {
    private final VtoSetting vtoSetting;

    private PhotoMakeupInternal$$Lambda$104(VtoSetting vtoSetting) {
        this.vtoSetting = vtoSetting;
    }

    public static Function create(VtoSetting vtoSetting) {
        return new PhotoMakeupInternal$$Lambda$104(vtoSetting);
    }

    /**
     * Every row is paired with the same captured VtoSetting. An input that is not an IdRow fails
     * the cast with ClassCastException.
     */
    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.findSkuForRow(this.vtoSetting, (ProductMappingDatabase.IdRow)object);
    }
}
