/*
 * Packages a Deque, one Map.Entry and a Collection into a Callable, so that
 * ApplyEffectCtrl.access$47900 runs with those arguments only when call is invoked, not when
 * get$Lambda builds the instance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.Collection;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.Callable;

final class ApplyEffectCtrl$$Lambda$5 implements Callable {
    private final Deque arg$1;
    private final Map.Entry arg$2;
    private final Collection arg$3;

    private ApplyEffectCtrl$$Lambda$5(Deque deque, Map.Entry entry, Collection collection) {
        this.arg$1 = deque;
        this.arg$2 = entry;
        this.arg$3 = collection;
    }

    public static Callable get$Lambda(Deque deque, Map.Entry entry, Collection collection) {
        return new ApplyEffectCtrl$$Lambda$5(deque, entry, collection);
    }

    @Override
    public Object call() {
        // call declares no checked exceptions, so only unchecked failures from access$47900 reach
        // the caller.
        return ApplyEffectCtrl.access$47900(this.arg$1, this.arg$2, this.arg$3);
    }
}
