/*
 * Adapts a reshape-intensities callback into an error Consumer that casts each value to Throwable
 * and forwards it, with the bound callback, to PhotoMakeupInternal.handleReshapeIntensitiesError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PhotoMakeupInternal$$Lambda$85 implements Consumer {
    private final VtoApplier.ReshapeIntensitiesCallback callback;

    private PhotoMakeupInternal$$Lambda$85(VtoApplier.ReshapeIntensitiesCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback callback) {
        return new PhotoMakeupInternal$$Lambda$85(callback);
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a Throwable fails here with ClassCastException.
        PhotoMakeupInternal.handleReshapeIntensitiesError(this.callback, (Throwable) value);
    }
}
