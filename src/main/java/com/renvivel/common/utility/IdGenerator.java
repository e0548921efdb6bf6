package com.renvivel.common.utility;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out increasing ids, unique within the process.
 */
public final class IdGenerator {

    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private IdGenerator() {
    }

    public static int nextId() {
        return NEXT.getAndIncrement();
    }
}
