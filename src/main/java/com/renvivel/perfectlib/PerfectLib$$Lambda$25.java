/*
 * Single shared Action whose run() calls PerfectLib.access$18300. The three declared reflection
 * exceptions are left uncaught, so they reach the code that runs the Action.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.lang.reflect.InvocationTargetException;

final class PerfectLib$$Lambda$25 implements Action {
    private static final PerfectLib$$Lambda$25 INSTANCE = new PerfectLib$$Lambda$25();

    private PerfectLib$$Lambda$25() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.access$18300();
    }
}
