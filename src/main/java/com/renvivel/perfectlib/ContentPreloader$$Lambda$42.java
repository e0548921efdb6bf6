/*
 * Supplies a new, empty HashMap on every call, through one shared Callable that holds no state.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;
import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$42 implements Callable {
    private static final ContentPreloader$$Lambda$42 instance = new ContentPreloader$$Lambda$42();

    private ContentPreloader$$Lambda$42() {
    }

    public static Callable getInstance() {
        return instance;
    }

    /**
     * A fresh map each time keeps separate uses from sharing entries, even though the Callable
     * itself is shared.
     */
    public Object call() {
        return new HashMap();
    }
}
