/*
 * Shared stateless RxJava mapping step that casts its input to Throwable and returns
 * InternalErrorRetriever.toErrorSource for it; ErrorSourceFunction makes the same call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ErrorRetrieverFunction implements Function {
    private static final ErrorRetrieverFunction INSTANCE = new ErrorRetrieverFunction();

    private ErrorRetrieverFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object e) {
        return InternalErrorRetriever.toErrorSource((Throwable) e);
    }
}
