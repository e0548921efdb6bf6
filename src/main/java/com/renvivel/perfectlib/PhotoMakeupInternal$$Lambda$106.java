/*
 * Function capturing a PhotoMakeupInternal, an int and a String, which maps each
 * YMKPrimitiveData.Look through PhotoMakeupInternal.applyLook.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$106 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int n;
    /**
     * Captured at creation and passed as the third argument. It is not checked for null here.
     */
    private final String string;

    private PhotoMakeupInternal$$Lambda$106(PhotoMakeupInternal photoMakeupInternal, int n, String string) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.n = n;
        this.string = string;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int n, String string) {
        return new PhotoMakeupInternal$$Lambda$106(photoMakeupInternal, n, string);
    }

    /**
     * Argument order is instance, int, String, then the cast Look. Keep it matching applyLook's
     * parameters when changing either side.
     */
    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.applyLook(this.photoMakeupInternal, this.n, this.string, (YMKPrimitiveData.Look)object);
    }
}
