/*
 * Handles success for an apply request: each emitted Bitmap is passed with the stored
 * ApplyCallback to PhotoMakeupInternal.notifyApplySuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$70 implements Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$70(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ApplyCallback callback) {
        return new PhotoMakeupInternal$$Lambda$70(callback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast requires a Bitmap item; any other type throws ClassCastException.
        PhotoMakeupInternal.notifyApplySuccess(this.callback, (Bitmap) obj);
    }
}
