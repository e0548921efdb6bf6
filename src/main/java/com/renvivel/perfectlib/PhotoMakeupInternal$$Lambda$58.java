/*
 * Handles the error side of reshape effect id requests: this Consumer forwards each Throwable,
 * together with the stored callback, to PhotoMakeupInternal.notifyReshapeEffectIdError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$58 implements Consumer {
    private final VtoApplier.ReshapeEffectIdCallback callback;

    private PhotoMakeupInternal$$Lambda$58(VtoApplier.ReshapeEffectIdCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ReshapeEffectIdCallback callback) {
        return new PhotoMakeupInternal$$Lambda$58(callback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast expects a Throwable, which is what an RxJava error consumer receives.
        PhotoMakeupInternal.notifyReshapeEffectIdError(this.callback, (Throwable) obj);
    }
}
