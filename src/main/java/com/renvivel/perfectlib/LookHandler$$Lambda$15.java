/*
 * Wraps LookHandler.access$7600 for one GetListCallback as a Runnable, so the call can be posted
 * or scheduled later.
 */
package com.renvivel.perfectlib;

final class LookHandler$$Lambda$15 implements Runnable {
    private final LookHandler.GetListCallback getListCallback;

    private LookHandler$$Lambda$15(LookHandler.GetListCallback getListCallback) {
        this.getListCallback = getListCallback;
    }

    public static Runnable create(LookHandler.GetListCallback getListCallback) {
        return new LookHandler$$Lambda$15(getListCallback);
    }

    /**
     * Each run repeats the call with the same callback; nothing prevents it from running twice.
     */
    public final void run() {
        LookHandler.access$7600(this.getListCallback);
    }
}
