/*
 * Function capturing a PhotoMakeupInternal and a boolean flag, which maps each incoming List
 * through PhotoMakeupInternal.applyEffectsList.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$103 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    /**
     * The flag is fixed at creation and passed as the second argument on every call.
     */
    private final boolean bl;

    private PhotoMakeupInternal$$Lambda$103(PhotoMakeupInternal photoMakeupInternal, boolean bl) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.bl = bl;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, boolean bl) {
        return new PhotoMakeupInternal$$Lambda$103(photoMakeupInternal, bl);
    }

    /**
     * The input is cast to the raw List type, so element types are not checked here. Mismatched
     * elements only show up inside applyEffectsList.
     */
    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.applyEffectsList(this.photoMakeupInternal, this.bl, (List)object);
    }
}
