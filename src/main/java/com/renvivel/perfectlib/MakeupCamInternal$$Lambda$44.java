/*
 * Carries eight values fixed when it is built and, each time a List arrives at accept, passes them
 * plus that List to the static MakeupCamInternal.access$46700, returning nothing. The constructor
 * is private, so create is the only way to build one. Each create call makes a fresh instance, so
 * every instance keeps its own set of references.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$44 implements Consumer {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final int arg$3;
    private final EffectConfig arg$4;
    private final DownloadCacheStrategy arg$5;
    private final ApplyCallback arg$6;
    private final DownloadTaskCancelable arg$7;
    private final ProgressCallback arg$8;

    private MakeupCamInternal$$Lambda$44(MakeupCamInternal makeupCamInternal, int i, int i2, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = i2;
        this.arg$4 = effectConfig;
        this.arg$5 = downloadCacheStrategy;
        this.arg$6 = applyCallback;
        this.arg$7 = downloadTaskCancelable;
        this.arg$8 = progressCallback;
    }

    /**
     * Values are stored and later forwarded in exactly the order given. Swapping the two int
     * arguments still compiles but changes the call made in accept.
     */
    public static Consumer create(MakeupCamInternal makeupCamInternal, int i, int i2, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        return new MakeupCamInternal$$Lambda$44(makeupCamInternal, i, i2, effectConfig, downloadCacheStrategy, applyCallback, downloadTaskCancelable, progressCallback);
    }

    public void accept(Object obj) {
        // The item is cast to List without a check, so any other type throws ClassCastException
        // before access$46700 runs.
        MakeupCamInternal.access$46700(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, (List) obj);
    }
}
