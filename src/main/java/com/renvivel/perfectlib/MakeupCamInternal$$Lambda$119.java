/*
 * RxJava Function that passes an incoming List to MakeupCamInternal.access$58400 along with a
 * MakeupCamInternal instance, an int, a DownloadCacheStrategy and a DownloadTaskCancelable, all
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$119 implements Function {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final DownloadCacheStrategy arg$3;
    /**
     * Captured once and never replaced, so every invocation of this function receives the same
     * DownloadTaskCancelable object.
     */
    private final DownloadTaskCancelable arg$4;

    private MakeupCamInternal$$Lambda$119(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = downloadCacheStrategy;
        this.arg$4 = downloadTaskCancelable;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable) {
        return new MakeupCamInternal$$Lambda$119(makeupCamInternal, i, downloadCacheStrategy, downloadTaskCancelable);
    }

    @Override
    public final Object apply(Object obj) {
        // The List is the last argument, after the four captured values.
        return MakeupCamInternal.access$58400(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (List) obj);
    }
}
