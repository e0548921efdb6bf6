/*
 * Builds a LambdaObserver that ignores items, completion and subscription, and sends errors only
 * to DefaultErrorConsumer.INSTANCE.
 */
package com.renvivel.common.rx;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.internal.observers.LambdaObserver;

public final class Observers
{
    private Observers() {}

    public static <T> LambdaObserver<T> create()
    {
        // The shared instance is assigned as Consumer<Throwable> through an unchecked conversion,
        // which this annotation silences.
        @SuppressWarnings("unchecked")
        Consumer<Throwable> onError = DefaultErrorConsumer.INSTANCE;
        return new LambdaObserver<T>(Functions.emptyConsumer(), onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
