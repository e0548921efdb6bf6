/*
 * Handles success for intensity queries: each emitted item is cast to Map and passed with the
 * stored IntensitiesCallback to PhotoMakeupInternal.notifyIntensities.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$79 implements Consumer {
    private final VtoApplier.IntensitiesCallback callback;

    private PhotoMakeupInternal$$Lambda$79(VtoApplier.IntensitiesCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.IntensitiesCallback callback) {
        return new PhotoMakeupInternal$$Lambda$79(callback);
    }

    @Override
    public final void accept(Object obj) {
        // The raw Map cast does not check key or value types; only a non-Map item fails here.
        PhotoMakeupInternal.notifyIntensities(this.callback, (Map) obj);
    }
}
