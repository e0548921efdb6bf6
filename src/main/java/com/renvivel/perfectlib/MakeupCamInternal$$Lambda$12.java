/*
 * Callable that, when call() runs, invokes MakeupCamInternal.access$47500 with six values captured
 * at creation: the MakeupCamInternal instance, an int, a String, a DownloadCacheStrategy, a
 * DownloadAndApplyCallback and a DownloadTaskCancelable. Nothing runs at construction; the work
 * waits until the Callable is executed.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$12 implements Callable {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final String arg$3;
    private final DownloadCacheStrategy arg$4;
    /**
     * Held by reference for the Callable's lifetime, so the callback stays reachable until the
     * Callable itself is released.
     */
    private final VtoApplier.DownloadAndApplyCallback arg$5;
    private final DownloadTaskCancelable arg$6;

    private MakeupCamInternal$$Lambda$12(MakeupCamInternal makeupCamInternal, int i, String str, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = downloadCacheStrategy;
        this.arg$5 = downloadAndApplyCallback;
        this.arg$6 = downloadTaskCancelable;
    }

    public static Callable create(MakeupCamInternal makeupCamInternal, int i, String str, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback, DownloadTaskCancelable downloadTaskCancelable) {
        return new MakeupCamInternal$$Lambda$12(makeupCamInternal, i, str, downloadCacheStrategy, downloadAndApplyCallback, downloadTaskCancelable);
    }

    @Override
    public final Object call() {
        // Arguments are passed in the order they were captured; the returned Object is whatever
        // access$47500 produces.
        return MakeupCamInternal.access$47500(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6);
    }
}
