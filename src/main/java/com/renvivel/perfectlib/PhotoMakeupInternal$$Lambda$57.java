/*
 * Bridges an RxJava success signal to a reshape effect id callback: each emitted item is cast to
 * List and passed with the stored callback to PhotoMakeupInternal.notifyReshapeEffectIds.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$57 implements Consumer {
    private final VtoApplier.ReshapeEffectIdCallback callback;

    private PhotoMakeupInternal$$Lambda$57(VtoApplier.ReshapeEffectIdCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ReshapeEffectIdCallback callback) {
        return new PhotoMakeupInternal$$Lambda$57(callback);
    }

    @Override
    public final void accept(Object obj) {
        // A non-List item throws ClassCastException before the callback is reached.
        PhotoMakeupInternal.notifyReshapeEffectIds(this.callback, (List) obj);
    }
}
