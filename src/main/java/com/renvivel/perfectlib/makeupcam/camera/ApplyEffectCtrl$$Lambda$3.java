/*
 * Wraps a Deque and a Collection into an RxJava Function that hands each Map.Entry, together with
 * both captured objects, to ApplyEffectCtrl.access$47500 and returns its result.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Deque;
import java.util.Map;

final class ApplyEffectCtrl$$Lambda$3 implements Function {
    private final Deque arg$1;
    private final Collection arg$2;

    private ApplyEffectCtrl$$Lambda$3(Deque deque, Collection collection) {
        this.arg$1 = deque;
        this.arg$2 = collection;
    }

    public static Function get$Lambda(Deque deque, Collection collection) {
        return new ApplyEffectCtrl$$Lambda$3(deque, collection);
    }

    @Override
    public Object apply(Object obj) {
        // The same deque and collection objects are passed on every call, so every entry this
        // function processes shares them.
        return ApplyEffectCtrl.access$47500(this.arg$1, this.arg$2, (Map.Entry) obj);
    }
}
