/*
 * Delivers product id results: this Consumer casts each emitted item to List and passes it with
 * the stored ProductIdCallback to PhotoMakeupInternal.notifyProductIds.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$62 implements Consumer {
    private final VtoApplier.ProductIdCallback callback;

    private PhotoMakeupInternal$$Lambda$62(VtoApplier.ProductIdCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ProductIdCallback callback) {
        return new PhotoMakeupInternal$$Lambda$62(callback);
    }

    @Override
    public final void accept(Object obj) {
        // A non-List item makes the cast throw ClassCastException before the callback is reached.
        PhotoMakeupInternal.notifyProductIds(this.callback, (List) obj);
    }
}
