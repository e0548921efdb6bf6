package com.renvivel.perfectlib.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's lifecycle: what init started is undone, in order, when release executes the task.
 */
public final class ModuleTask {

    private final List<Runnable> releaseSteps = new ArrayList<>();

    public static ModuleTask create() {
        return new ModuleTask();
    }

    /** Init has loaded the internal debug flags: the next release resets them. */
    public synchronized void start() {
        releaseSteps.add(InternalHelper::release);
    }

    public synchronized void execute() {
        for (Runnable step : releaseSteps) {
            step.run();
        }
        releaseSteps.clear();
    }
}
