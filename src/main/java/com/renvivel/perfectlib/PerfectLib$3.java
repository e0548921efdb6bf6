/*
 * A callback that runs release after waiting on an init task. On success it hands the future to
 * PerfectLib.releaseInternal; on failure it completes the future directly.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

final class PerfectLib$3 extends DefaultFutureCallback<Object> {
    private SettableFuture future;

    PerfectLib$3(SettableFuture settableFuture) {
        this.future = settableFuture;
    }

    @Override
    public void onSuccess(Object obj) {
        PerfectLib.releaseInternal(this.future);
    }

    @Override
    public void onFailure(Throwable th) {
        Log.i("PerfectLib", "Release task waits for init task but init task failed. So, it already released SDK", th);
        // A failed init is treated as already released, so the future completes normally with a
        // string value rather than with an exception.
        this.future.set("PerfectLib");
    }
}
