package com.renvivel.common.network;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A network task run by the task manager's pool, higher priorities first (in submission order
 * within a priority). Its result or failure completes its future; an abort leaves the future open
 * so the task can be run again.
 */
public abstract class PriorityTask implements Comparable<PriorityTask> {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final NetworkTaskManager.TaskPriority priority;
    private final long sequence = SEQUENCE.getAndIncrement();
    private final SettableFuture<Object> future = SettableFuture.create();
    private volatile boolean abortRequested;

    protected PriorityTask(NetworkTaskManager.TaskPriority priority) {
        this.priority = priority;
    }

    public final NetworkTaskManager.TaskPriority getPriority() {
        return priority;
    }

    public ListenableFuture getFuture() {
        return future;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    /** Asks the running task to stop at its next check, keeping its future open. */
    public final void abort() {
        abortRequested = true;
    }

    protected final void checkAbortRequested() {
        if (abortRequested) {
            throw new TaskAbortException();
        }
    }

    protected final void checkState() {
        if (future.isCancelled()) {
            throw new TaskCancelledException();
        }
        checkAbortRequested();
    }

    protected abstract Object execute();

    /** Runs the task on the calling thread and completes its future (called by the pool). */
    final void runTask() {
        if (future.isDone()) {
            return;
        }
        try {
            future.set(execute());
        } catch (TaskAbortException e) {
            abortRequested = false;
        } catch (Throwable t) {
            future.setException(t);
        }
    }

    @Override
    public final int compareTo(PriorityTask other) {
        final int byPriority = other.priority.compareTo(priority);
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
