/*
 * Shared Action that runs PerfectLib.access$13100. run() declares ClassNotFoundException alongside
 * three reflection exceptions, and none is caught here, so each reaches whoever runs the Action.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.lang.reflect.InvocationTargetException;

final class PerfectLib$$Lambda$27 implements Action {
    private static final PerfectLib$$Lambda$27 INSTANCE = new PerfectLib$$Lambda$27();

    private PerfectLib$$Lambda$27() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        PerfectLib.access$13100();
    }
}
