/*
 * Wraps PhotoMakeupInternal.applyMakeupToBitmap as a reactive Function. It behaves the same as the
 * PhotoMakeupInternal$$Lambda$10 adapter.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$17 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;

    private PhotoMakeupInternal$$Lambda$17(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$17(photoMakeupInternal);
    }

    /**
     * The input is cast to Bitmap. The instance method is called on the captured object, so a null
     * capture fails here with NullPointerException.
     */
    @Override
    public Object apply(Object object) {
        return this.photoMakeupInternal.applyMakeupToBitmap((Bitmap)object);
    }
}
