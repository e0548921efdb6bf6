/*
 * Notifies a ReleaseCallback from onFinish, while the success and failure handlers do nothing.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.DefaultFutureCallback;

final class PerfectLib$4 extends DefaultFutureCallback<Object> {
    private PerfectLib.ReleaseCallback releaseCallback;

    PerfectLib$4(PerfectLib.ReleaseCallback releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onFailure(Throwable th) {
    }

    @Override
    public void onFinish() {
        // The outcome is not passed on: onReleased takes no arguments, and the result or error is
        // dropped.
        this.releaseCallback.onReleased();
    }
}
