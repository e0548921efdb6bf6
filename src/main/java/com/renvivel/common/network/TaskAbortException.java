package com.renvivel.common.network;

/**
 * Thrown inside a task that was asked to stop for now; the task may be run again later.
 */
public final class TaskAbortException extends RuntimeException {
    public TaskAbortException() {
        super("task aborted");
    }
}
