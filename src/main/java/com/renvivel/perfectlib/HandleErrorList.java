/*
 * Adapts SkuHandler.handleErrorList to a reactive Function from Throwable, passing the list bound
 * at creation with each error and returning that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class HandleErrorList
implements Function {
    private final List results;

    private HandleErrorList(List list) {
        this.results = list;
    }

    public static Function create(List list) {
        return new HandleErrorList(list);
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.handleErrorList(this.results, (Throwable)object);
    }
}
