/*
 * Consumer that takes a Throwable and hands it to PhotoMakeupInternal.notifyLookError. A String
 * and a DownloadAndApplyCallback captured at creation go with it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$12 implements Consumer {
    private final String string;
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$12(String string, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.string = string;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static Consumer create(String string, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$12(string, downloadAndApplyCallback);
    }

    /**
     * The input is cast to Throwable. The String and callback are the same on every call, so
     * repeated errors reach the same callback.
     */
    @Override
    public void accept(Object object) {
        PhotoMakeupInternal.notifyLookError(this.string, this.downloadAndApplyCallback, (Throwable)object);
    }
}
