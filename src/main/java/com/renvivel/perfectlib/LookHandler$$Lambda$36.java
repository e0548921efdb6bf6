/*
 * Runnable that hands the captured LookHandler and list to LookHandler.access$23200 when it runs.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class LookHandler$$Lambda$36 implements Runnable {
    private final LookHandler lookHandler;
    private final List list;

    private LookHandler$$Lambda$36(LookHandler lookHandler, List list) {
        this.lookHandler = lookHandler;
        // Stored by reference, so access$23200 receives the list with any items added or removed
        // before run().
        this.list = list;
    }

    public static Runnable create(LookHandler lookHandler, List list) {
        return new LookHandler$$Lambda$36(lookHandler, list);
    }

    public final void run() {
        LookHandler.access$23200(this.lookHandler, this.list);
    }
}
