/*
 * Shared stateless reactive Consumer that casts each received object to Throwable and passes it to
 * ApplyEffectUtility.access$50100; a non-Throwable argument throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ApplyEffectUtility$$Lambda$57 implements Consumer {
    private static final ApplyEffectUtility$$Lambda$57 instance = new ApplyEffectUtility$$Lambda$57();

    private ApplyEffectUtility$$Lambda$57() {
    }

    public static Consumer get$Lambda() {
        return instance;
    }

    public void accept(Object obj) {
        ApplyEffectUtility.access$50100((Throwable) obj);
    }
}
