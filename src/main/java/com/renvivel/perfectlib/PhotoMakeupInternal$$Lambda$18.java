/*
 * Consumer that passes each emitted Bitmap, together with a VtoApplier.ApplyCallback captured at
 * creation, to PhotoMakeupInternal.notifyApplySuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$18 implements Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$18(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$18(applyCallback);
    }

    /**
     * The callback goes first and the cast Bitmap second. A value of another type throws
     * ClassCastException.
     */
    @Override
    public void accept(Object object) {
        PhotoMakeupInternal.notifyApplySuccess(this.applyCallback, (Bitmap)object);
    }
}
