/*
 * Defers a product id failure: this Runnable holds an error and a ProductIdCallback and, when run,
 * passes both to PhotoMakeupInternal.postProductIdFailure.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$60 implements Runnable {
    private final VtoApplier.ProductIdCallback callback;
    private final Throwable error;

    /**
     * Error and callback are captured at creation, so the Runnable can be posted and run later.
     */
    private PhotoMakeupInternal$$Lambda$60(Throwable error, VtoApplier.ProductIdCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ProductIdCallback callback) {
        return new PhotoMakeupInternal$$Lambda$60(error, callback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.postProductIdFailure(this.error, this.callback);
    }
}
