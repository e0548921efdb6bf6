/*
 * Makes a reactive Consumer holding a string and a DownloadAndApplyCallback. On accept it calls
 * MakeupCamInternal.access$48500 with those two values.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$3 implements Consumer {
    private final String text;
    private final VtoApplier.DownloadAndApplyCallback callback;

    private MakeupCamInternal$$Lambda$3(String text, VtoApplier.DownloadAndApplyCallback callback) {
        this.text = text;
        this.callback = callback;
    }

    public static Consumer create(String text, VtoApplier.DownloadAndApplyCallback callback) {
        return new MakeupCamInternal$$Lambda$3(text, callback);
    }

    @Override
    public void accept(Object arg) {
        // The accepted value is discarded; only the two values captured by create reach the
        // delegate.
        MakeupCamInternal.access$48500(text, callback);
    }
}
