/*
 * Same entry-value extraction as GetEntryValue, but implementing the Guava-style Function under
 * the thirdparty package, for APIs that take that type.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

import java.util.Map;

final class GetEntryValueCompat
implements Function {
    private static final GetEntryValueCompat INSTANCE = new GetEntryValueCompat();

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object object) {
        return ((Map.Entry)object).getValue();
    }

    private GetEntryValueCompat() {}
}
