/*
 * Captures a MakeupCamInternal and a Map, then on call() passes both to
 * MakeupCamInternal.access$18300 and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$87 implements Callable {
    /**
     * The instance is held as a field because the accessor is static and takes it as its first
     * argument.
     */
    private final MakeupCamInternal arg$1;
    private final Map arg$2;

    private MakeupCamInternal$$Lambda$87(MakeupCamInternal makeupCamInternal, Map map) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = map;
    }

    public static Callable create(MakeupCamInternal arg0, Map arg1) {
        return new MakeupCamInternal$$Lambda$87(arg0, arg1);
    }

    public Object call() {
        return MakeupCamInternal.access$18300(this.arg$1, this.arg$2);
    }
}
