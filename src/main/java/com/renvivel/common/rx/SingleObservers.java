/*
 * Builds a single observer that hands its value to the given consumer and sends errors to
 * DefaultErrorConsumer.INSTANCE.
 */
package com.renvivel.common.rx;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.Objects;

public final class SingleObservers
{
    private SingleObservers() {}

    public static <T> ConsumerSingleObserver<T> create(Consumer<? super T> onSuccess)
    {
        // A null consumer fails here, at creation, and not later when a value arrives.
        Objects.requireNonNull(onSuccess, "onSuccess can't be null");
        @SuppressWarnings("unchecked")
        Consumer<Throwable> onError = DefaultErrorConsumer.INSTANCE;
        return new ConsumerSingleObserver<T>(onSuccess, onError);
    }
}
