/*
 * Builds a reactive Consumer for failures that holds a string and a DownloadAndApplyCallback. Each
 * accepted item is cast to Throwable and passed with both captured values to
 * MakeupCamInternal.access$48600.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$4 implements Consumer {
    private final String text;
    private final VtoApplier.DownloadAndApplyCallback callback;

    private MakeupCamInternal$$Lambda$4(String text, VtoApplier.DownloadAndApplyCallback callback) {
        this.text = text;
        this.callback = callback;
    }

    public static Consumer create(String text, VtoApplier.DownloadAndApplyCallback callback) {
        return new MakeupCamInternal$$Lambda$4(text, callback);
    }

    @Override
    public void accept(Object arg) {
        // A non-Throwable argument throws ClassCastException here, before the delegate runs.
        MakeupCamInternal.access$48600(text, callback, (Throwable) arg);
    }
}
