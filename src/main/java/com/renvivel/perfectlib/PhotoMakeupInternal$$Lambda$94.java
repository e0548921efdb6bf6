/*
 * Stateless Function that casts each value to VtoSetting and returns
 * PhotoMakeupInternal.settingToProductKey of it. create always returns the one static instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$94 implements Function {
    private static final PhotoMakeupInternal$$Lambda$94 instance = new PhotoMakeupInternal$$Lambda$94();

    private PhotoMakeupInternal$$Lambda$94() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public final Object apply(Object value) {
        return PhotoMakeupInternal.settingToProductKey((VtoSetting) value);
    }
}
