/*
 * Stateless Action, reused through a single static instance, whose run() calls
 * ModuleConfig.initialize(). Any runtime exception from that call propagates out of run().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class PerfectLib$$Lambda$2 implements Action {
    private static final PerfectLib$$Lambda$2 INSTANCE = new PerfectLib$$Lambda$2();

    private PerfectLib$$Lambda$2() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        ModuleConfig.initialize();
    }
}
