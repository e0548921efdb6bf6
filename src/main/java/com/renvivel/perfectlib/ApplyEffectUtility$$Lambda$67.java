/*
 * Shared stateless reactive Function that casts each input to List and returns
 * ApplyEffectUtility.access$48300 of it. It matches the wrapper forwarding to access$50800 in
 * shape but calls a different helper.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class ApplyEffectUtility$$Lambda$67 implements Function {
    private static final ApplyEffectUtility$$Lambda$67 instance = new ApplyEffectUtility$$Lambda$67();

    private ApplyEffectUtility$$Lambda$67() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$48300((List) obj);
    }
}
