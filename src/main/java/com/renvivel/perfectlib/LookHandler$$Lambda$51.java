/*
 * Provides one shared RxJava Consumer that casts each received item to Throwable and passes it to
 * LookHandler.access$30800.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$51 implements Consumer {
    private static final LookHandler$$Lambda$51 instance = new LookHandler$$Lambda$51();

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$30800((Throwable) obj);
    }

    private LookHandler$$Lambda$51() {}
}
