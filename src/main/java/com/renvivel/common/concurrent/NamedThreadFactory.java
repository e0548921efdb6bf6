/*
 * Base ThreadFactory that gives each new thread the string returned by threadName. The static
 * factories choose between a fixed-name subclass and a format-based subclass.
 */
package com.renvivel.common.concurrent;

import java.util.concurrent.ThreadFactory;

public abstract class NamedThreadFactory implements ThreadFactory {

    public static ThreadFactory createSimple(String name) {
        return new SimpleThreadFactory(name);
    }

    public static ThreadFactory createFormatted(String nameFormat) {
        return new FormattedThreadFactory(nameFormat);
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, threadName());
    }

    protected abstract String threadName();
}
