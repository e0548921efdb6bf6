/*
 * Captures a List in an RxJava Function that takes a second List and returns
 * LookHandler.access$49700 applied to the captured list and the incoming one.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$74 implements Function {
    private final List arg$1;

    private LookHandler$$Lambda$74(List list) {
        this.arg$1 = list;
    }

    public static Function lambdaFactory$(List list) {
        return new LookHandler$$Lambda$74(list);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$49700(this.arg$1, (List) obj);
    }
}
