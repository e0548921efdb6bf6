/*
 * RxJava mapping step that passes a progress callback and an id captured at creation, followed by
 * each emitted Triple, to ApplyEffectUtility.fromTriple and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.common.utility.Triple;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class TripleFunction implements Function {
    private final ProgressCallback progressCallback;
    private final String id;

    private TripleFunction(final ProgressCallback progressCallback, final String id) {
        this.progressCallback = progressCallback;
        this.id = id;
    }

    public static Function create(ProgressCallback progressCallback, String id) {
        return new TripleFunction(progressCallback, id);
    }

    @Override
    public final Object apply(final Object triple) {
        // The same callback instance is supplied for every emission this function maps.
        return ApplyEffectUtility.fromTriple(progressCallback, id, (Triple) triple);
    }
}
