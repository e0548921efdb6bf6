/*
 * Defers applying a configuration map: when called, this Callable passes the held
 * PhotoMakeupInternal and Map to PhotoMakeupInternal.callApplyConfigurationOnGLThread and returns
 * the result.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$65 implements Callable {
    private final PhotoMakeupInternal internal;
    private final Map map;

    private PhotoMakeupInternal$$Lambda$65(PhotoMakeupInternal internal, Map map) {
        this.internal = internal;
        // The map is stored by reference, not copied, so changes made to it before call runs are
        // seen by the call.
        this.map = map;
    }

    public static Callable create(PhotoMakeupInternal internal, Map map) {
        return new PhotoMakeupInternal$$Lambda$65(internal, map);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.callApplyConfigurationOnGLThread(this.internal, this.map);
    }
}
