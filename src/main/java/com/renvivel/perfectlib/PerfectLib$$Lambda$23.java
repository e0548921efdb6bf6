/*
 * Shared Action that calls PerfectLib.access$21800 when run. None of the checked reflection
 * exceptions that run() declares is caught here, so each passes straight to whoever invokes the
 * Action.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.lang.reflect.InvocationTargetException;

final class PerfectLib$$Lambda$23 implements Action {
    private static final PerfectLib$$Lambda$23 INSTANCE = new PerfectLib$$Lambda$23();

    private PerfectLib$$Lambda$23() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.access$21800();
    }
}
