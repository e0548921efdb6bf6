/*
 * Handles errors for intensity queries, forwarding each received Throwable and the stored
 * IntensitiesCallback to PhotoMakeupInternal.notifyIntensitiesError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$80 implements Consumer {
    private final VtoApplier.IntensitiesCallback callback;

    private PhotoMakeupInternal$$Lambda$80(VtoApplier.IntensitiesCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns a new instance bound to the given callback each time.
     */
    public static Consumer create(VtoApplier.IntensitiesCallback callback) {
        return new PhotoMakeupInternal$$Lambda$80(callback);
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.notifyIntensitiesError(this.callback, (Throwable) obj);
    }
}
