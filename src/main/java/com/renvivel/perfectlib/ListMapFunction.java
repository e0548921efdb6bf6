/*
 * Shared stateless RxJava mapping step that casts each emitted value to a List and returns the
 * result of ApplyEffectUtility.fromList for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class ListMapFunction implements Function {
    private static final ListMapFunction INSTANCE = new ListMapFunction();

    private ListMapFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object list) {
        return ApplyEffectUtility.fromList((List) list);
    }
}
