package com.renvivel.common.guava;

import com.renvivel.thirdparty.com.google.common.base.Function;
import com.renvivel.thirdparty.com.google.common.util.concurrent.AsyncFunction;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ForwardingListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.MoreExecutors;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Wrapper that allows chaining; every operation returns a new FluentFuture and leaves this one
 * unchanged.
 */
public final class FluentFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {
    private FluentFuture(ListenableFuture<V> delegate) {
        super(delegate);
    }

    public static <V> FluentFuture<V> of(ListenableFuture<V> future) {
        // Avoids wrapping twice when the future is already a FluentFuture.
        return (future instanceof FluentFuture) ? (FluentFuture<V>) future : new FluentFuture<V>(future);
    }

    /**
     * The callback is attached to the delegate, and the same future comes back wrapped, so its
     * result is not affected.
     */
    public final FluentFuture<V> addCallback(FutureCallback<? super V> callback, Executor executor) {
        return of(MoreFutures.addCallback(delegate(), callback, executor));
    }

    /**
     * Runs the fallback on the thread that completes the failure; it should stay short and must
     * not block.
     */
    public final <X extends Throwable> FluentFuture<V> catching(Class<X> exceptionType, Function<? super X, ? extends V> fallback) {
        return catching(exceptionType, fallback, MoreExecutors.directExecutor());
    }

    public final <X extends Throwable> FluentFuture<V> catching(Class<X> exceptionType, Function<? super X, ? extends V> fallback, Executor executor) {
        return of(Futures.catching(delegate(), exceptionType, fallback, executor));
    }

    /**
     * Lets a reusable chain of operations be applied inline; whatever the transformer returns is
     * used as is.
     */
    public final <R> FluentFuture<R> compose(Function<FluentFuture<V>, FluentFuture<R>> transformer) {
        return Objects.requireNonNull(transformer, "transformer can't be null").apply(this);
    }

    /**
     * Returns a new {@code FluentFuture} whose result is derived from the result of this
     * {@code FluentFuture} by applying the given {@code Function}. If the input future fails, so
     * does the derived future.
     *
     * @param function A function to transform the result of this future to the result of the
     *                 output future
     * @param <O>      The result type of the output future
     */
    public final <O> FluentFuture<O> transform(Function<? super V, ? extends O> function) {
        // The direct executor runs the function on the completing thread, so heavy work should use
        // the overload that takes an executor.
        return transform(function, MoreExecutors.directExecutor());
    }

    /**
     * @see #transform(Function)
     */
    @SuppressWarnings("SameParameterValue")
    public final <O> FluentFuture<O> transform(Function<? super V, ? extends O> function,
                                               Executor executor) {
        return of(Futures.transform(delegate(), function, executor));
    }

    /**
     * Returns a new {@code FluentFuture} whose result is taken from the future that the given
     * {@code AsyncFunction} produces from the result of this {@code FluentFuture}.
     */
    public final <O> FluentFuture<O> transformAsync(
            AsyncFunction<? super V, ? extends O> function) {
        // The function runs directly on the completing thread; only the returned future may do
        // asynchronous work.
        return transformAsync(function, MoreExecutors.directExecutor());
    }

    /**
     * @see #transformAsync(AsyncFunction)
     */
    @SuppressWarnings("SameParameterValue")
    public final <O> FluentFuture<O> transformAsync(
            AsyncFunction<? super V, ? extends O> function,
            Executor executor) {
        return of(Futures.transformAsync(delegate(), function, executor));
    }
}
