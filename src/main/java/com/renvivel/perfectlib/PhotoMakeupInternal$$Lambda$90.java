/*
 * Binds a PhotoMakeupInternal into a Function that casts each value to Bitmap and returns the
 * result of applyMakeupToBitmap on that bound instance.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$90 implements Function {
    private final PhotoMakeupInternal internal;

    private PhotoMakeupInternal$$Lambda$90(PhotoMakeupInternal internal) {
        this.internal = internal;
    }

    public static Function create(PhotoMakeupInternal internal) {
        return new PhotoMakeupInternal$$Lambda$90(internal);
    }

    @Override
    public final Object apply(Object value) {
        // This calls an instance method of the bound object rather than a static helper.
        return this.internal.applyMakeupToBitmap((Bitmap) value);
    }
}
