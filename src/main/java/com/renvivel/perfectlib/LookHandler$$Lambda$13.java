/*
 * Defers LookHandler.access$49800 on a given list until call() runs, giving one Callable per list.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class LookHandler$$Lambda$13 implements Callable {
    private final List list;

    private LookHandler$$Lambda$13(List list) {
        // Stores the reference, not a copy, so changes made to the list before call() are seen.
        this.list = list;
    }

    public static Callable create(List list) {
        return new LookHandler$$Lambda$13(list);
    }

    public final Object call() {
        return LookHandler.access$49800(this.list);
    }
}
