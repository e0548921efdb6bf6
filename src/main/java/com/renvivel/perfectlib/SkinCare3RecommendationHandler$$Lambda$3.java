/*
 * Error consumer for the server sync flow; it receives a Throwable and decides whether the
 * caller's SyncServerCallback hears about it. A SkipCallbackException is treated as a cancellation
 * and only logged at debug level. Every other error is logged as an error and reported through
 * onFailure after InternalErrorRetriever.wrapNetworkError wraps it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$3 implements Consumer {
    private final RecommendationHandler.SyncServerCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$3(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static Consumer create(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$3(syncServerCallback);
    }

    @Override
    public void accept(Object obj) {
        RecommendationHandler.SyncServerCallback syncServerCallback = this.callback;
        Throwable th = (Throwable) obj;
        // Returning here means the callback gets no onFailure at all for a cancellation.
        if (th instanceof SkipCallbackException) {
            Log.d("SkinCare3RecommendationHandler", "[syncServer] canceled.", th);
            return;
        }
        Log.error("SkinCare3RecommendationHandler", "[syncServer] failed.", th);
        syncServerCallback.onFailure(InternalErrorRetriever.wrapNetworkError(th));
    }
}
