/*
 * Callable singleton whose call returns SkuHandler.getDefaultResult() each time; it holds no
 * state, and the private constructor keeps INSTANCE the only one.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class GetDefaultResult
implements Callable {
    private static final GetDefaultResult INSTANCE = new GetDefaultResult();

    public static Callable create() {
        return INSTANCE;
    }

    @Override
    public final Object call() {
        return SkuHandler.getDefaultResult();
    }

    private GetDefaultResult() {}
}
