/*
 * Function that ignores its input and runs PhotoMakeupInternal.processBitmap on the Bitmap
 * captured at creation.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$102 implements Function {
    private final Bitmap bitmap;

    private PhotoMakeupInternal$$Lambda$102(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Function create(Bitmap bitmap) {
        return new PhotoMakeupInternal$$Lambda$102(bitmap);
    }

    /**
     * The argument is discarded, so the result depends only on the captured bitmap, whatever value
     * arrives.
     */
    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.processBitmap(this.bitmap);
    }
}
