/*
 * Captures a Disposable and, when called, returns ApplyEffectUtility.access$45400 of it. Its only
 * difference from the otherwise identical wrapper forwarding to access$48500 is the helper it
 * calls.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$$Lambda$6 implements Callable {
    private final Disposable arg$2;

    private ApplyEffectUtility$$Lambda$6(Disposable disposable) {
        this.arg$2 = disposable;
    }

    public static Callable get$Lambda(Disposable disposable) {
        return new ApplyEffectUtility$$Lambda$6(disposable);
    }

    public Object call() {
        return ApplyEffectUtility.access$45400(this.arg$2);
    }
}
