/*
 * Action carrying one boolean chosen at create(), which every run() forwards unchanged to
 * PerfectLib.access$47900. Instances with different flags are independent.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class PerfectLib$$Lambda$42 implements Action {
    private final boolean flag;

    private PerfectLib$$Lambda$42(boolean flag) {
        this.flag = flag;
    }

    public static Action create(boolean flag) {
        return new PerfectLib$$Lambda$42(flag);
    }

    @Override
    public final void run() {
        PerfectLib.access$47900(this.flag);
    }
}
