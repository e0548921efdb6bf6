/*
 * Stateless reactive Function returning each Map.Entry's value; a non-entry input fails on the
 * cast and a null input fails on getValue.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class GetEntryValue
implements Function {
    private static final GetEntryValue INSTANCE = new GetEntryValue();

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object object) {
        return ((Map.Entry)object).getValue();
    }

    private GetEntryValue() {}
}
