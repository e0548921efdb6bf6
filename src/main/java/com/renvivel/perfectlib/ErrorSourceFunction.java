/*
 * Performs the same conversion as ErrorRetrieverFunction: a shared stateless RxJava mapping step
 * that returns InternalErrorRetriever.toErrorSource for a Throwable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ErrorSourceFunction implements Function {
    private static final ErrorSourceFunction INSTANCE = new ErrorSourceFunction();

    private ErrorSourceFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object e) {
        // An input that is not a Throwable fails the cast with ClassCastException.
        return InternalErrorRetriever.toErrorSource((Throwable) e);
    }
}
