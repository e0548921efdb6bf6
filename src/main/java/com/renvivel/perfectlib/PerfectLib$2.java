/*
 * Passes the outcome of an initialization future to the user callback held in an
 * InitialCallbackWrapper. It logs the wrapper's preloadError and hands it on in both the success
 * path and the failure path.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;

import java.util.Set;

final class PerfectLib$2 extends DefaultFutureCallback {
    private PerfectLib.InitialCallbackWrapper initialCallbackWrapper;

    PerfectLib$2(PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        this.initialCallbackWrapper = initialCallbackWrapper;
    }

    @Override
    public void onSuccess(Object obj) {
        // A successful result is expected to be a Set; any other type fails this cast before the
        // callback runs.
        Set set = (Set) obj;
        PerfectLib.InitialCallbackWrapper wrapper = this.initialCallbackWrapper;
        Log.c("InitialCallbackWrapper", "[onInitialized] preloadError=" + wrapper.preloadError);
        wrapper.callback.onInitialized(set, wrapper.preloadError);
    }

    @Override
    public void onFailure(Throwable th) {
        PerfectLib.InitialCallbackWrapper wrapper = this.initialCallbackWrapper;
        Log.e("InitialCallbackWrapper", "[onFailure] preloadError=" + wrapper.preloadError);
        // preloadError is read when the callback fires, so it holds whatever value the wrapper has
        // at that moment.
        wrapper.callback.onFailure(th, wrapper.preloadError);
    }
}
