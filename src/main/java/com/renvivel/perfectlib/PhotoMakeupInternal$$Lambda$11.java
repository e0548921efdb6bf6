/*
 * Consumer that takes a Bitmap and passes it to PhotoMakeupInternal.notifyLookApplied. A String
 * and a VtoApplier.DownloadAndApplyCallback captured at creation go with it.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$11 implements Consumer {
    private final String string;
    /**
     * The callback is fixed per instance, so one Consumer reports to exactly one callback.
     */
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$11(String string, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.string = string;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static Consumer create(String string, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$11(string, downloadAndApplyCallback);
    }

    /**
     * Argument order is String, callback, then the cast Bitmap. Input that is not a Bitmap throws
     * ClassCastException before notifyLookApplied is reached.
     */
    @Override
    public void accept(Object object) {
        PhotoMakeupInternal.notifyLookApplied(this.string, this.downloadAndApplyCallback, (Bitmap)object);
    }
}
