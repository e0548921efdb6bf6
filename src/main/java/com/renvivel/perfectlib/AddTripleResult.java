/*
 * Adapts SkuHandler.addTripleResult to the reactive Function interface; every apply reuses the
 * list passed to create, casts its input to Triple and returns that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Triple;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class AddTripleResult
implements Function {
    private final List results;

    private AddTripleResult(List list) {
        this.results = list;
    }

    public static Function create(List list) {
        return new AddTripleResult(list);
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.addTripleResult(this.results, (Triple)object);
    }
}
