/*
 * Reactive BiConsumer bound to a ProgressCallback and a double. Each accept() passes those two
 * values, plus the first argument cast to AtomicInteger, to ApplyEffectUtility.access$49200.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.concurrent.atomic.AtomicInteger;

final class ApplyEffectUtility$$Lambda$61 implements BiConsumer {
    private final double arg$2;
    private final ProgressCallback arg$3;

    private ApplyEffectUtility$$Lambda$61(ProgressCallback progressCallback, double d) {
        this.arg$3 = progressCallback;
        this.arg$2 = d;
    }

    public static BiConsumer get$Lambda(ProgressCallback progressCallback, double d) {
        return new ApplyEffectUtility$$Lambda$61(progressCallback, d);
    }

    /**
     * The second argument is ignored entirely, so only the AtomicInteger reaches the helper.
     */
    public void accept(Object obj, Object obj2) {
        ApplyEffectUtility.access$49200(this.arg$3, this.arg$2, (AtomicInteger) obj);
    }
}
