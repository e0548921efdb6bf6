/*
 * Binds a PhotoMakeupInternal and a Bitmap into a BiFunction over two lists. apply casts both
 * arguments to List and returns whatever PhotoMakeupInternal.combineReshapeEffectIds builds from
 * them.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.BiFunction;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$86 implements BiFunction {
    private final PhotoMakeupInternal internal;
    private final Bitmap bitmap;

    private PhotoMakeupInternal$$Lambda$86(PhotoMakeupInternal internal, Bitmap bitmap) {
        this.internal = internal;
        this.bitmap = bitmap;
    }

    public static BiFunction create(PhotoMakeupInternal internal, Bitmap bitmap) {
        return new PhotoMakeupInternal$$Lambda$86(internal, bitmap);
    }

    @Override
    public final Object apply(Object first, Object second) {
        // Argument order is kept, so first is always passed before second.
        return PhotoMakeupInternal.combineReshapeEffectIds(this.internal, this.bitmap, (List) first, (List) second);
    }
}
