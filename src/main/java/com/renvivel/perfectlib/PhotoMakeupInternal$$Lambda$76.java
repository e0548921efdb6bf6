/*
 * Handles success by handing each emitted Bitmap, with the stored ApplyCallback, to
 * PhotoMakeupInternal.deliverApplyResult.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$76 implements Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$76(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ApplyCallback callback) {
        return new PhotoMakeupInternal$$Lambda$76(callback);
    }

    @Override
    public final void accept(Object obj) {
        // A non-Bitmap item throws ClassCastException before deliverApplyResult is reached.
        PhotoMakeupInternal.deliverApplyResult(this.callback, (Bitmap) obj);
    }
}
