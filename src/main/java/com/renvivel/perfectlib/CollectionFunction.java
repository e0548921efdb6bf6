/*
 * Shared stateless RxJava mapping step that casts each emitted value to a Collection and returns
 * whatever ApplyEffectUtility.fromCollection builds from it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Collection;

final class CollectionFunction implements Function {
    private static final CollectionFunction INSTANCE = new CollectionFunction();

    private CollectionFunction() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object collection) {
        return ApplyEffectUtility.fromCollection((Collection) collection);
    }
}
