/*
 * Shared stateless reactive Function that casts its input to a Future and returns the value
 * MoreFutures.getUnchecked obtains from it; a non-Future input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.MoreFutures;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.concurrent.Future;

final class ApplyEffectUtility$$Lambda$59 implements Function {
    private static final ApplyEffectUtility$$Lambda$59 instance = new ApplyEffectUtility$$Lambda$59();

    private ApplyEffectUtility$$Lambda$59() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    public Object apply(Object obj) {
        return MoreFutures.getUnchecked((Future) obj);
    }
}
