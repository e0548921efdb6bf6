/*
 * Adapts a ListenableFuture to a Single. Each subscription adds its own EmitterFutureCallback,
 * wrapping that subscriber's emitter, to the same future, and the callback runs on the given
 * executor.
 */
package com.renvivel.common.rx;

import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.Single;

import java.util.concurrent.Executor;

public final class Singles
{
    private Singles() {}

    public static <V> Single<V> fromFuture(ListenableFuture<V> future, Executor executor)
    {
        return Single.create(emitter -> Futures.addCallback(future, new EmitterFutureCallback(emitter), executor));
    }
}
