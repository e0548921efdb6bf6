/*
 * Handles errors for apply requests: each Throwable received goes with the stored ApplyCallback to
 * PhotoMakeupInternal.notifyApplyError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$71 implements Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$71(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns a new instance bound to the given callback on every call.
     */
    public static Consumer create(VtoApplier.ApplyCallback callback) {
        return new PhotoMakeupInternal$$Lambda$71(callback);
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.notifyApplyError(this.callback, (Throwable) obj);
    }
}
