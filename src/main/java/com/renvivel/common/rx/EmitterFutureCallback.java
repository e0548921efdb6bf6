/*
 * Bridges a future callback to a Single. A result goes to the emitter's onSuccess and a failure to
 * its onError, so one Single ends with exactly what the future gave.
 */
package com.renvivel.common.rx;

import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;
import com.renvivel.thirdparty.io.reactivex.SingleEmitter;

/**
 * Hands a future's result or failure to a Single's emitter.
 */
final class EmitterFutureCallback<T> implements FutureCallback<T> {

    private final SingleEmitter<T> emitter;

    EmitterFutureCallback(SingleEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(T result) {
        emitter.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t) {
        emitter.onError(t);
    }
}
