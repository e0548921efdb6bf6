/*
 * A Consumer holding a String and a DownloadAndApplyCallback that calls
 * MakeupCamInternal.access$52500 with just those two values each time it runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$13 implements Consumer {
    private final String arg$1;
    private final VtoApplier.DownloadAndApplyCallback arg$2;

    private MakeupCamInternal$$Lambda$13(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.arg$1 = str;
        this.arg$2 = downloadAndApplyCallback;
    }

    public static Consumer create(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new MakeupCamInternal$$Lambda$13(str, downloadAndApplyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The received object is ignored, so the call is the same whatever the stream emits, and
        // only the fact that accept ran matters.
        MakeupCamInternal.access$52500(this.arg$1, this.arg$2);
    }
}
