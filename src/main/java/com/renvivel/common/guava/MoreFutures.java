package com.renvivel.common.guava;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Uninterruptibles;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class MoreFutures {
    /**
     * Makes sure onFinish runs after onSuccess or onFailure, even if those throw.
     */
    static final class CallbackAdapter<V> implements FutureCallback<V> {

        private final FinishableFutureCallback<V> delegate;

        CallbackAdapter(FinishableFutureCallback<V> delegate) {
            this.delegate = Objects.requireNonNull(delegate);
        }

        @Override
        public final void onFailure(Throwable t) {
            try {
                delegate.onFailure(t);
            } finally {
                delegate.onFinish();
            }
        }

        @Override
        public final void onSuccess(V value) {
            try {
                delegate.onSuccess(value);
            } finally {
                delegate.onFinish();
            }
        }
    }

    static <V> FutureCallback<V> toFutureCallback(FinishableFutureCallback<V> callback) {
        return new CallbackAdapter<V>(callback);
    }

    /**
     * Registers a callback to be run when the {@code Future}'s computation is
     * {@linkplain Future#isDone() complete} or, if the computation is already complete,
     * immediately. The callback runs on the main thread.
     *
     * @param future   The future attach the callback to.
     * @param callback The callback to invoke when {@code future} is completed.
     * @return {@code future}
     */
    public static <V> ListenableFuture<V> addCallback(
            ListenableFuture<V> future, FutureCallback<? super V> callback) {
        return addCallback(future, callback, CallingThread.MAIN);
    }

    @SuppressWarnings("SameParameterValue")
    public static <V> ListenableFuture<V> addCallback(
            ListenableFuture<V> future, FutureCallback<? super V> callback,
            Executor executor) {
        // Finishable callbacks are wrapped so onFinish fires; plain callbacks are registered
        // unchanged.
        Futures.addCallback(
                future, callback instanceof FinishableFutureCallback
                        ? toFutureCallback((FinishableFutureCallback) callback)
                        : callback,
                executor);
        // Returns the input future, not a derived one, so callback errors do not affect it.
        return future;
    }

    /**
     * Returns the result of the given {@code future}, uninterruptibly. If it fails, the failure
     * cause is rethrown unchecked.
     *
     * @param future The future to get without interruption
     * @return Returns the result of the given future
     */
    public static <V> V getUnchecked(Future<V> future) {
        try {
            return Uninterruptibles.getUninterruptibly(future);
        } catch (ExecutionException e) {
            // Throws the original cause, not the ExecutionException wrapper, so callers see the
            // task's own exception type.
            throw Unchecked.propagate(e.getCause());
        }
    }

    private MoreFutures() {
    }
}
