/*
 * Shared stateless Guava-style Function that casts each element to String and returns
 * ApplyEffectUtility.toLookId for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class StringFunction implements Function {
    private static final StringFunction INSTANCE = new StringFunction();

    private StringFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object lookId) {
        return ApplyEffectUtility.toLookId((String) lookId);
    }
}
