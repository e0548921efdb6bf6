/*
 * Function that maps each VtoSetting through PhotoMakeupInternal.mapSetting.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$14
implements Function {
    /**
     * Holds no state, so create hands out this one shared instance instead of allocating on every
     * call.
     */
    private static final PhotoMakeupInternal$$Lambda$14 instance = new PhotoMakeupInternal$$Lambda$14();

    private PhotoMakeupInternal$$Lambda$14() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.mapSetting((VtoSetting)object);
    }
}
