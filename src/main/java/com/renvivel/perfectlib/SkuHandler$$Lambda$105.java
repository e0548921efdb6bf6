/*
 * Action bound to an UpdateMappingFromServerCallback; running it calls
 * SkuHandler.notifyMappingUpdated with that callback. SkuHandler$$Lambda$106 and $$Lambda$107
 * capture the same callback type but forward to different SkuHandler notify methods.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$105 implements Action {
    private final SkuHandler.UpdateMappingFromServerCallback callback;

    private SkuHandler$$Lambda$105(SkuHandler.UpdateMappingFromServerCallback updateMappingFromServerCallback) {
        this.callback = updateMappingFromServerCallback;
    }

    public static Action of(SkuHandler.UpdateMappingFromServerCallback updateMappingFromServerCallback) {
        return new SkuHandler$$Lambda$105(updateMappingFromServerCallback);
    }

    @Override
    public final void run() {
        SkuHandler.notifyMappingUpdated(this.callback);
    }
}
