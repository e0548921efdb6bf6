package com.renvivel.common.concurrent;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread from the format and a running count (the count is appended when the format
 * has no place for it).
 */
final class FormattedThreadFactory extends NamedThreadFactory {

    private final String nameFormat;
    private final AtomicInteger count = new AtomicInteger();

    FormattedThreadFactory(String nameFormat) {
        this.nameFormat = nameFormat;
    }

    @Override
    protected String threadName() {
        final int n = count.getAndIncrement();
        return nameFormat.contains("%") ? String.format(Locale.US, nameFormat, n) : nameFormat + n;
    }
}
