/*
 * Builds a ThreadFactory from a name or name format plus an optional Android thread priority.
 * build wraps either a fixed-name or a formatted NamedThreadFactory. If setPriority was called,
 * each Runnable is wrapped so the new thread sets its own priority before running the task. When
 * both name setters are used, the latest string wins, but the formatted flag stays set once
 * setNameFormat has been called.
 */
package com.renvivel.common.concurrent;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryBuilder {

    private String name;
    private boolean formatted;
    private int priority = Process.THREAD_PRIORITY_DEFAULT;
    private boolean priorityEnabled;

    public final ThreadFactory build() {
        return new PriorityThreadFactory(this);
    }

    public final ThreadFactoryBuilder setName(String name) {
        this.name = Objects.requireNonNull(name);
        return this;
    }

    public final ThreadFactoryBuilder setNameFormat(String nameFormat) {
        Objects.requireNonNull(nameFormat);
        this.name = nameFormat;
        formatted = true;
        return this;
    }

    public final ThreadFactoryBuilder setPriority(int priority) {
        this.priority = priority;
        this.priorityEnabled = true;
        return this;
    }

    static final class PriorityThreadFactory implements ThreadFactory {

        private final int priority;
        private final boolean priorityEnabled;

        private final ThreadFactory delegate;

        /**
         * Values are copied from the builder at construction, so changing the builder later does
         * not affect a factory already built.
         */
        private PriorityThreadFactory(ThreadFactoryBuilder builder) {
            priorityEnabled = builder.priorityEnabled;
            priority = builder.priority;
            delegate = builder.formatted ? NamedThreadFactory.createFormatted(builder.name)
                    : NamedThreadFactory.createSimple(builder.name);
        }

        @Override
        public final Thread newThread(Runnable r) {
            Runnable nextRunnable = priorityEnabled ? new PriorityRunnable(r, priority) : r;
            return delegate.newThread(nextRunnable);
        }
    }

    static final class PriorityRunnable implements Runnable {

        private final int priority;
        private final Runnable runnable;

        private PriorityRunnable(Runnable runnable, int priority) {
            this.runnable = runnable;
            this.priority = priority;
        }

        @Override
        public final void run() {
            // Process.setThreadPriority without a thread id applies to the calling thread, so it
            // has to run inside the new thread rather than in newThread.
            Process.setThreadPriority(priority);
            runnable.run();
        }
    }
}
