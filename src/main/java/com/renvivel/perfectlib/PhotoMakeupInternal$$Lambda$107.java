/*
 * Consumer that reacts to any emitted value by calling PhotoMakeupInternal.handleLookName with a
 * PhotoMakeupInternal and a String fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$107 implements Consumer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final String string;

    private PhotoMakeupInternal$$Lambda$107(PhotoMakeupInternal photoMakeupInternal, String string) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.string = string;
    }

    public static Consumer create(PhotoMakeupInternal photoMakeupInternal, String string) {
        return new PhotoMakeupInternal$$Lambda$107(photoMakeupInternal, string);
    }

    /**
     * The emitted object is neither used nor cast. This runs the same way whatever value or type
     * arrives; only the fact of an emission matters.
     */
    @Override
    public void accept(Object object) {
        PhotoMakeupInternal.handleLookName(this.photoMakeupInternal, this.string);
    }
}
