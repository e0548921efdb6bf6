/*
 * Adapts SkuHandler.addTriple to the reactive Function interface: create keeps one list, and each
 * apply casts its input to Triple and returns addTriple's result for that list and triple.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Triple;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class AddTriple
implements Function {
    private final List results;

    private AddTriple(List list) {
        this.results = list;
    }

    public static Function create(List list) {
        return new AddTriple(list);
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.addTriple(this.results, (Triple)object);
    }
}
