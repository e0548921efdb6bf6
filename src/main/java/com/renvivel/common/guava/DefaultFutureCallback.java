package com.renvivel.common.guava;

import com.renvivel.common.utility.Log;

/**
 * Default implementation of {@link FinishableFutureCallback} that logs failures and ignores
 * the other events.
 * <p>
 * You can extend this if you only want to override one of the methods.
 *
 * @param <V> The result type of returned by this Future's {@code get} method
 */
public class DefaultFutureCallback<V> implements FinishableFutureCallback<V> {
    public DefaultFutureCallback() {
    }

    @Override
    public void onSuccess(V result) {
    }

    /**
     * Failures are logged and not rethrown, so subclasses that override this lose the logging
     * unless they call super.
     */
    @Override
    public void onFailure(Throwable t) {
        Log.error("DefaultFutureCallback", "onFailure", t);
    }

    /**
     * Runs after onSuccess or onFailure when wrapped by MoreFutures.CallbackAdapter.
     */
    @Override
    public void onFinish() {
    }
}
