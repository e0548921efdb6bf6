/*
 * Adapts a reshape-intensities callback into a Consumer. create binds the callback, and each value
 * the stream delivers is cast to Map and passed with that callback to
 * PhotoMakeupInternal.handleReshapeIntensities.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final class PhotoMakeupInternal$$Lambda$84 implements Consumer {
    private final VtoApplier.ReshapeIntensitiesCallback callback;

    private PhotoMakeupInternal$$Lambda$84(VtoApplier.ReshapeIntensitiesCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback callback) {
        return new PhotoMakeupInternal$$Lambda$84(callback);
    }

    @Override
    public final void accept(Object value) {
        PhotoMakeupInternal.handleReshapeIntensities(this.callback, (Map) value);
    }
}
