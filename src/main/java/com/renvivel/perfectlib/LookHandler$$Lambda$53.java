/*
 * Supplies one shared Runnable that calls the no-argument LookHandler.access$50500 when run.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class LookHandler$$Lambda$53 implements Runnable {
    private static final LookHandler$$Lambda$53 instance = new LookHandler$$Lambda$53();

    /**
     * Returns the same static instance every time.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        LookHandler.access$50500();
    }

    private LookHandler$$Lambda$53() {}
}
