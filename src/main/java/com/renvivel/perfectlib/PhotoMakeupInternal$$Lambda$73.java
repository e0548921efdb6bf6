/*
 * Passes the captured PhotoMakeupInternal and Map to PhotoMakeupInternal.callApply when this
 * Callable is called, and returns that method's result.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$73 implements Callable {
    private final PhotoMakeupInternal internal;
    private final Map map;

    private PhotoMakeupInternal$$Lambda$73(PhotoMakeupInternal internal, Map map) {
        this.internal = internal;
        // The map reference is stored as is, not copied, so later edits to it are visible when
        // call runs.
        this.map = map;
    }

    public static Callable create(PhotoMakeupInternal internal, Map map) {
        return new PhotoMakeupInternal$$Lambda$73(internal, map);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.callApply(this.internal, this.map);
    }
}
