package com.renvivel.common.network;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The task manager's thread pool: queued tasks wait in priority order.
 */
final class TaskExecutor extends ThreadPoolExecutor {

    private volatile boolean shuttingDown;

    private TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    static TaskExecutor create(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
        return new TaskExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, threadFactory);
    }

    /** Aborts the queued tasks, so shutdown does not wait for work nobody will use. */
    void prepareShutdown() {
        shuttingDown = true;
        for (Runnable queued : getQueue()) {
            if (queued instanceof QueuedTask) {
                ((QueuedTask) queued).task.cancel(false);
            }
        }
    }

    /** Queues a task by its priority. */
    void execute(final PriorityTask task) {
        if (shuttingDown) {
            throw new IllegalStateException("task manager is shutting down");
        }
        super.execute(new QueuedTask(task));
    }

    /** A queued task, ordered by its task's priority. */
    private static final class QueuedTask implements Runnable, Comparable<QueuedTask> {
        final PriorityTask task;

        QueuedTask(PriorityTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.runTask();
        }

        @Override
        public int compareTo(QueuedTask other) {
            return task.compareTo(other.task);
        }
    }
}
