package com.renvivel.common.guava;

import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;

/**
 * A future callback that is also told when the future is done, after onSuccess or onFailure.
 */
public interface FinishableFutureCallback<V> extends FutureCallback<V> {
    void onFinish();
}
