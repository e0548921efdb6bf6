/*
 * A future callback that starts initialization after a task it waited on has finished. On success
 * it calls PerfectLib.initialize with the saved future, configuration and callback wrapper. On
 * failure it completes the saved future with the same error instead.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

final class PerfectLib$1 extends DefaultFutureCallback<Object> {
    private Configuration configuration;
    private PerfectLib.InitialCallbackWrapper initialCallbackWrapper;
    private SettableFuture future;

    PerfectLib$1(SettableFuture settableFuture, Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        this.future = settableFuture;
        this.configuration = configuration;
        this.initialCallbackWrapper = initialCallbackWrapper;
    }

    @Override
    public void onSuccess(Object obj) {
        // The awaited task's result is ignored; initialize receives the future so that it can
        // complete it.
        PerfectLib.initialize(this.future, this.configuration, this.initialCallbackWrapper);
    }

    @Override
    public void onFailure(Throwable th) {
        Log.f("PerfectLib", "Init task waits for release task but release task failed. This should not happen!!", th);
        // Initialize is never called on this path, so without this the future would stay pending
        // for anyone waiting on it.
        this.future.setException(th);
    }
}
