package com.renvivel.common.network;

/**
 * Thrown inside a task whose future was cancelled.
 */
public final class TaskCancelledException extends RuntimeException {
    public TaskCancelledException() {
        super("task cancelled");
    }
}
