/*
 * RxJava mapping step that discards whatever it receives and returns
 * ApplyEffectUtility.mapLookItem for the LookItem fixed at creation, so each stream element is
 * replaced by that result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class LookItemFunction implements Function {
    private final LookItem lookItem;

    private LookItemFunction(final LookItem lookItem) {
        this.lookItem = lookItem;
    }

    public static Function create(LookItem lookItem) {
        return new LookItemFunction(lookItem);
    }

    @Override
    public final Object apply(final Object o) {
        return ApplyEffectUtility.mapLookItem(lookItem);
    }
}
