/*
 * RxJava Function that maps a VtoSetting through MakeupCamInternal.access$48100, adding five
 * values captured at creation: the MakeupCamInternal instance, an int, a DownloadCacheStrategy, a
 * DownloadTaskCancelable and a ProgressCallback.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$120 implements Function {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final DownloadCacheStrategy arg$3;
    private final DownloadTaskCancelable arg$4;
    /**
     * Fixed per function instance, so every VtoSetting mapped by one instance is passed the same
     * ProgressCallback.
     */
    private final ProgressCallback arg$5;

    private MakeupCamInternal$$Lambda$120(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = downloadCacheStrategy;
        this.arg$4 = downloadTaskCancelable;
        this.arg$5 = progressCallback;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        return new MakeupCamInternal$$Lambda$120(makeupCamInternal, i, downloadCacheStrategy, downloadTaskCancelable, progressCallback);
    }

    @Override
    public final Object apply(Object obj) {
        // The VtoSetting comes last, after all captured values; an item of another type throws
        // ClassCastException.
        return MakeupCamInternal.access$48100(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (VtoSetting) obj);
    }
}
