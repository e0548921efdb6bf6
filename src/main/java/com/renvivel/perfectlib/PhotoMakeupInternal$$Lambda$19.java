/*
 * Consumer that hands each emitted Throwable, together with a captured VtoApplier.ApplyCallback,
 * to PhotoMakeupInternal.notifyApplyFailure.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$19 implements Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$19(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$19(applyCallback);
    }

    /**
     * The input is cast to Throwable. The callback is fixed at creation, so every error from the
     * stream reaches the same one.
     */
    @Override
    public void accept(Object object) {
        PhotoMakeupInternal.notifyApplyFailure(this.applyCallback, (Throwable)object);
    }
}
