/*
 * Function binding a PhotoMakeupInternal and one ConfigureData, which maps each incoming Bitmap
 * through PhotoMakeupInternal.applyConfigureBitmap.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$101 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    /**
     * Holds the reference passed to create, not a copy. Every apply call on this instance
     * therefore works with that same object.
     */
    private final MakeupCamInternal.ConfigureData configureData;

    private PhotoMakeupInternal$$Lambda$101(PhotoMakeupInternal photoMakeupInternal, MakeupCamInternal.ConfigureData configureData) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.configureData = configureData;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, MakeupCamInternal.ConfigureData configureData) {
        return new PhotoMakeupInternal$$Lambda$101(photoMakeupInternal, configureData);
    }

    /**
     * Only the stream value changes between calls. The input is cast to Bitmap before it is
     * forwarded.
     */
    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.applyConfigureBitmap(this.photoMakeupInternal, this.configureData, (Bitmap)object);
    }
}
