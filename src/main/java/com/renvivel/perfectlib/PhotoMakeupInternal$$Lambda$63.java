/*
 * Handles the error side of product id requests, forwarding each received Throwable and the stored
 * ProductIdCallback to PhotoMakeupInternal.notifyProductIdError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$63 implements Consumer {
    private final VtoApplier.ProductIdCallback callback;

    private PhotoMakeupInternal$$Lambda$63(VtoApplier.ProductIdCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call wraps its own callback in a new instance.
     */
    public static Consumer create(VtoApplier.ProductIdCallback callback) {
        return new PhotoMakeupInternal$$Lambda$63(callback);
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.notifyProductIdError(this.callback, (Throwable) obj);
    }
}
