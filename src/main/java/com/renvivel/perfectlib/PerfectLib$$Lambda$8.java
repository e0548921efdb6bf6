/*
 * An Action that, when run, passes the captured Configuration to PerfectLib.access$48900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.lang.reflect.InvocationTargetException;

final class PerfectLib$$Lambda$8 implements Action {
    private final Configuration configuration;

    private PerfectLib$$Lambda$8(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Action create(Configuration configuration) {
        return new PerfectLib$$Lambda$8(configuration);
    }

    @Override
    public void run() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Reflection-related checked exceptions from this call escape run unhandled, so the code
        // running the Action must deal with them.
        PerfectLib.access$48900(this.configuration);
    }
}
