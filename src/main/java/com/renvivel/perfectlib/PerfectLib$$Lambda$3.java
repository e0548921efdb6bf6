/*
 * Shared Action whose run() calls PerfectLib.access$35200. The FileNotFoundException it declares
 * is not caught, so it reaches whoever runs the Action.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.io.FileNotFoundException;

final class PerfectLib$$Lambda$3 implements Action {
    private static final PerfectLib$$Lambda$3 INSTANCE = new PerfectLib$$Lambda$3();

    private PerfectLib$$Lambda$3() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws FileNotFoundException {
        PerfectLib.access$35200();
    }
}
