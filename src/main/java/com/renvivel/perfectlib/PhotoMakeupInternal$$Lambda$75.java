/*
 * Passes each emitted Bitmap to processResultBitmap on the captured PhotoMakeupInternal and emits
 * the returned value.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$75 implements Function {
    private final PhotoMakeupInternal internal;

    private PhotoMakeupInternal$$Lambda$75(PhotoMakeupInternal internal) {
        // The instance is captured once, so every item goes through the same object.
        this.internal = internal;
    }

    public static Function create(PhotoMakeupInternal internal) {
        return new PhotoMakeupInternal$$Lambda$75(internal);
    }

    @Override
    public final Object apply(Object obj) {
        return this.internal.processResultBitmap((Bitmap) obj);
    }
}
