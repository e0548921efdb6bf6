/*
 * Shared Guava-style Function that parses a decimal string into a boxed Integer, so "42" becomes
 * 42. Null, empty or non-numeric text throws NumberFormatException.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class ParseIntFunction implements Function {
    private static final ParseIntFunction INSTANCE = new ParseIntFunction();

    private ParseIntFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object version) {
        return Integer.parseInt((String) version);
    }
}
