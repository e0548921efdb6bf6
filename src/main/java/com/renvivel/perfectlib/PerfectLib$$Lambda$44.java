/*
 * Action holding a Configuration, whose run() passes it to PerfectLib.access$7000. Each create()
 * call yields a new holder, and the three declared reflection exceptions are not caught here, so
 * they reach whoever runs the Action.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.lang.reflect.InvocationTargetException;

final class PerfectLib$$Lambda$44 implements Action {
    private final Configuration configuration;

    private PerfectLib$$Lambda$44(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Action create(Configuration configuration) {
        return new PerfectLib$$Lambda$44(configuration);
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.access$7000(this.configuration);
    }
}
