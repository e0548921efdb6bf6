/*
 * A stateless Action, held as one shared instance, that calls PerfectLib.access$32400 each time it
 * runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class PerfectLib$$Lambda$6 implements Action {
    private static final PerfectLib$$Lambda$6 INSTANCE = new PerfectLib$$Lambda$6();

    private PerfectLib$$Lambda$6() {
    }

    public static Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        PerfectLib.access$32400();
    }
}
