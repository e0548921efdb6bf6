/*
 * Shared stateless Guava-style Function that casts each element to String and returns
 * ApplyEffectUtility.toLookIdCounter for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class StringCounterFunction implements Function {
    private static final StringCounterFunction INSTANCE = new StringCounterFunction();

    private StringCounterFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object id) {
        return ApplyEffectUtility.toLookIdCounter((String) id);
    }
}
