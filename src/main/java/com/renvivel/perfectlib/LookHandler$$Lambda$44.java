/*
 * Supplies one shared RxJava Function that maps a Throwable to whatever LookHandler.access$39600
 * returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$44 implements Function {
    private static final LookHandler$$Lambda$44 instance = new LookHandler$$Lambda$44();

    /**
     * Returns the same instance on every call, since nothing is captured.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$39600((Throwable) obj);
    }

    private LookHandler$$Lambda$44() {}
}
