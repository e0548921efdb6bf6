/*
 * Runnable bound to a single ModuleTask, so that its execute() runs on whatever thread or executor
 * receives this object.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ModuleTask;

final class PerfectLib$$Lambda$21 implements Runnable {
    private final ModuleTask moduleTask;

    private PerfectLib$$Lambda$21(ModuleTask moduleTask) {
        this.moduleTask = moduleTask;
    }

    public static Runnable create(ModuleTask moduleTask) {
        return new PerfectLib$$Lambda$21(moduleTask);
    }

    @Override
    public final void run() {
        this.moduleTask.execute();
    }
}
