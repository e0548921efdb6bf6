/*
 * Handles errors by forwarding each Throwable and the stored ApplyCallback to
 * PhotoMakeupInternal.deliverApplyError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$77 implements Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$77(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call makes a new Consumer tied to the given callback.
     */
    public static Consumer create(VtoApplier.ApplyCallback callback) {
        return new PhotoMakeupInternal$$Lambda$77(callback);
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.deliverApplyError(this.callback, (Throwable) obj);
    }
}
