/*
 * Function that ignores its input and returns SkuHandler.toSkuIds for the list captured at
 * creation, so every apply on one instance uses the same rows.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class ToSkuIds
implements Function {
    private final List rows;

    private ToSkuIds(List list) {
        this.rows = list;
    }

    public static Function create(List list) {
        return new ToSkuIds(list);
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.toSkuIds(this.rows);
    }
}
