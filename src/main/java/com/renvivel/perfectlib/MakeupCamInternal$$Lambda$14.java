/*
 * A Consumer of Throwable that forwards each error, with a stored String and
 * DownloadAndApplyCallback, to MakeupCamInternal.access$53000.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$14 implements Consumer {
    private final String arg$1;
    private final VtoApplier.DownloadAndApplyCallback arg$2;

    private MakeupCamInternal$$Lambda$14(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.arg$1 = str;
        this.arg$2 = downloadAndApplyCallback;
    }

    public static Consumer create(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new MakeupCamInternal$$Lambda$14(str, downloadAndApplyCallback);
    }

    @Override
    public void accept(Object obj) {
        // MakeupCamInternal$$Lambda$13 drops its argument, but this class passes the received
        // object on, cast to Throwable, so it accepts only error values.
        MakeupCamInternal.access$53000(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
