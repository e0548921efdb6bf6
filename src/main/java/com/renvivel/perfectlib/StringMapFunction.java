/*
 * RxJava mapping step that combines the id captured at creation with each emitted Map through
 * ApplyEffectUtility.fromStringMap. Any exception thrown there propagates out of apply.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class StringMapFunction implements Function {
    private final String id;

    private StringMapFunction(final String id) {
        this.id = id;
    }

    public static Function create(final String id) {
        return new StringMapFunction(id);
    }

    @Override
    public final Object apply(final Object map) throws Exception {
        return ApplyEffectUtility.fromStringMap(id, (Map) map);
    }
}
