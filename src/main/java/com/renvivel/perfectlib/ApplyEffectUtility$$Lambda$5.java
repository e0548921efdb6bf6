/*
 * Captures a Disposable and, when called, returns ApplyEffectUtility.access$48500 of it. The
 * disposable is only held here; anything done to it happens inside that helper.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$$Lambda$5 implements Callable {
    private final Disposable arg$2;

    private ApplyEffectUtility$$Lambda$5(Disposable disposable) {
        this.arg$2 = disposable;
    }

    public static Callable get$Lambda(Disposable disposable) {
        return new ApplyEffectUtility$$Lambda$5(disposable);
    }

    public Object call() {
        return ApplyEffectUtility.access$48500(this.arg$2);
    }
}
