/*
 * Consumer that passes each received Throwable, together with the captured
 * UpdateMappingFromServerCallback, to SkuHandler.notifyMappingUpdateFailed, giving the failure
 * path of the mapping update.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$107 implements Consumer {
    private final SkuHandler.UpdateMappingFromServerCallback callback;

    private SkuHandler$$Lambda$107(SkuHandler.UpdateMappingFromServerCallback updateMappingFromServerCallback) {
        this.callback = updateMappingFromServerCallback;
    }

    public static Consumer of(SkuHandler.UpdateMappingFromServerCallback updateMappingFromServerCallback) {
        return new SkuHandler$$Lambda$107(updateMappingFromServerCallback);
    }

    @Override
    public final void accept(Object obj) {
        // Anything other than a Throwable fails the cast with ClassCastException before
        // notifyMappingUpdateFailed is called, so the callback then hears nothing from this
        // adapter.
        SkuHandler.notifyMappingUpdateFailed(this.callback, (Throwable) obj);
    }
}
