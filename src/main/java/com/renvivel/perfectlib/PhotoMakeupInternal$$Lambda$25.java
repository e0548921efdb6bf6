/*
 * Consumer that hands each emitted Throwable to PhotoMakeupInternal.notifyListError. An
 * ImmutableList and a VtoApplier.ApplyCallback captured at creation go with it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$25 implements Consumer {
    /**
     * As a Guava ImmutableList, it cannot have elements added or removed after create. It is kept
     * by reference.
     */
    private final ImmutableList immutableList;
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$25(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        this.immutableList = immutableList;
        this.applyCallback = applyCallback;
    }

    public static Consumer create(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$25(immutableList, applyCallback);
    }

    /**
     * Argument order is list, callback, then the cast Throwable. Non-Throwable input throws
     * ClassCastException before notifyListError runs.
     */
    @Override
    public void accept(Object object) {
        PhotoMakeupInternal.notifyListError(this.immutableList, this.applyCallback, (Throwable)object);
    }
}
