/*
 * Holds a LookItem in an RxJava Function that ignores its input and returns
 * LookHandler.access$48400 applied to that item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$61 implements Function {
    private final LookItem arg$1;

    private LookHandler$$Lambda$61(LookItem lookItem) {
        this.arg$1 = lookItem;
    }

    public static Function lambdaFactory$(LookItem lookItem) {
        return new LookHandler$$Lambda$61(lookItem);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$48400(this.arg$1);
    }
}
