/*
 * Function that maps each VtoSetting through PhotoMakeupInternal.mapSettingToId.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$23
implements Function {
    /**
     * Has no captured state, so every create call returns this one shared instance.
     */
    private static final PhotoMakeupInternal$$Lambda$23 instance = new PhotoMakeupInternal$$Lambda$23();

    private PhotoMakeupInternal$$Lambda$23() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.mapSettingToId((VtoSetting)object);
    }
}
