/*
 * RxJava mapping step that passes the id captured at creation and each emitted Map to
 * ApplyEffectUtility.toStringPair. Exceptions thrown there propagate out of apply, as its throws
 * clause allows.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class StringPairMapFunction implements Function {
    private final String id;

    private StringPairMapFunction(final String id) {
        this.id = id;
    }

    public static Function create(final String id) {
        return new StringPairMapFunction(id);
    }

    @Override
    public final Object apply(final Object map) throws Exception {
        return ApplyEffectUtility.toStringPair(id, (Map) map);
    }
}
