/*
 * Function that turns each GroupedObservable it receives into the result of
 * MakeupCamInternal.access$50900. The call passes the MakeupCamInternal, int,
 * DownloadCacheStrategy, DownloadTaskCancelable and ProgressCallback captured by create, in that
 * order.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.GroupedObservable;

final /* synthetic */ class MakeupCamInternal$$Lambda$49 implements Function {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final DownloadCacheStrategy arg$3;
    private final DownloadTaskCancelable arg$4;
    private final ProgressCallback arg$5;

    private MakeupCamInternal$$Lambda$49(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = downloadCacheStrategy;
        this.arg$4 = downloadTaskCancelable;
        this.arg$5 = progressCallback;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        return new MakeupCamInternal$$Lambda$49(makeupCamInternal, i, downloadCacheStrategy, downloadTaskCancelable, progressCallback);
    }

    public Object apply(Object obj) {
        // Captured values are fixed per instance, so every group this instance handles shares one
        // int, one cache strategy, one cancel handle and one progress callback. An item that is
        // not a GroupedObservable throws ClassCastException at the cast.
        return MakeupCamInternal.access$50900(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (GroupedObservable) obj);
    }
}
