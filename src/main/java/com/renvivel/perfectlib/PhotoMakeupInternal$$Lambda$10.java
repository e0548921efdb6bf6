/*
 * Wraps PhotoMakeupInternal.applyMakeupToBitmap as a reactive Function, so it can serve as a
 * mapping step on a stream of Bitmap values.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$10 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;

    private PhotoMakeupInternal$$Lambda$10(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$10(photoMakeupInternal);
    }

    /**
     * The untyped input is cast to Bitmap, so any other type fails with ClassCastException. A null
     * value passes the cast and reaches applyMakeupToBitmap.
     */
    @Override
    public Object apply(Object object) {
        return this.photoMakeupInternal.applyMakeupToBitmap((Bitmap)object);
    }
}
