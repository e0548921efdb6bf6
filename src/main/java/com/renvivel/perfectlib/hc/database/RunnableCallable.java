package com.renvivel.perfectlib.hc.database;

import java.util.concurrent.Callable;

/**
 * Runs a command where a Callable is wanted; the call gives no result.
 */
final class RunnableCallable implements Callable<Void> {
    private final Runnable command;

    RunnableCallable(Runnable command) {
        this.command = command;
    }

    @Override
    public Void call() {
        command.run();
        return null;
    }
}
