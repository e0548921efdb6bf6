/*
 * Shared stateless Runnable whose run calls SkuHandler.runScheduledTask; getInstance returns the
 * one instance created at class load.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkuHandler$$Lambda$112 implements Runnable {
    private static final /* synthetic */ SkuHandler$$Lambda$112 instance;

    static {
        instance = new SkuHandler$$Lambda$112();
    }

    private SkuHandler$$Lambda$112() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        SkuHandler.runScheduledTask();
    }
}
