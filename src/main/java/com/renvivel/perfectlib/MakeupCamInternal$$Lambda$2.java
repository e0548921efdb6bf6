/*
 * Defers work on a captured string: call returns MakeupCamInternal.access$47800(text), so nothing
 * is computed until call is made.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$2 implements Callable {
    private final String text;

    private MakeupCamInternal$$Lambda$2(String text) {
        this.text = text;
    }

    public static Callable create(String text) {
        return new MakeupCamInternal$$Lambda$2(text);
    }

    @Override
    public Object call() {
        return MakeupCamInternal.access$47800(text);
    }
}
