/*
 * Captures a List in a Runnable that passes it to LookHandler.access$48200 on run.
 */
package com.renvivel.perfectlib;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$57 implements Runnable {
    private final List arg$1;

    private LookHandler$$Lambda$57(List list) {
        this.arg$1 = list;
    }

    /**
     * Returns a new instance per call, since each carries its own list.
     */
    public static Runnable lambdaFactory$(List list) {
        return new LookHandler$$Lambda$57(list);
    }

    @Override
    public void run() {
        LookHandler.access$48200(this.arg$1);
    }
}
