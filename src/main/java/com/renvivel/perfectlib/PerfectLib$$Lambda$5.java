/*
 * Wraps a Configuration in an Action, so that running the Action later calls
 * PerfectLib.access$13900 with that configuration and the call can be scheduled as a deferred
 * step.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

final class PerfectLib$$Lambda$5 implements Action {
    private final Configuration configuration;

    private PerfectLib$$Lambda$5(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Action create(Configuration configuration) {
        return new PerfectLib$$Lambda$5(configuration);
    }

    @Override
    public void run() throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Checked exceptions from the call are not caught here; they leave run and reach whatever
        // executes the Action.
        PerfectLib.access$13900(this.configuration);
    }
}
