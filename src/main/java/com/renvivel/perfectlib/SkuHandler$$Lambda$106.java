/*
 * Action bound to an UpdateMappingFromServerCallback whose run passes that callback to
 * SkuHandler.notifyMappingUpdateFinished, alongside the updated and failed notifiers held in
 * $$Lambda$105 and $$Lambda$107.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$106 implements Action {
    private final SkuHandler.UpdateMappingFromServerCallback callback;

    private SkuHandler$$Lambda$106(SkuHandler.UpdateMappingFromServerCallback updateMappingFromServerCallback) {
        this.callback = updateMappingFromServerCallback;
    }

    public static Action of(SkuHandler.UpdateMappingFromServerCallback updateMappingFromServerCallback) {
        return new SkuHandler$$Lambda$106(updateMappingFromServerCallback);
    }

    @Override
    public final void run() {
        // Only the captured callback is passed; the helper gets no result value or error from this
        // adapter.
        SkuHandler.notifyMappingUpdateFinished(this.callback);
    }
}
