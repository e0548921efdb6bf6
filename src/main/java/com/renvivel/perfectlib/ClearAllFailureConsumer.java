/*
 * Error consumer that casts its argument to Throwable and logs it as a failed clearAll under the
 * shade finder tag; get() always returns the one stateless instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ClearAllFailureConsumer implements Consumer {
    private static final ClearAllFailureConsumer INSTANCE = new ClearAllFailureConsumer();

    private ClearAllFailureConsumer() {
    }

    public static Consumer get() {
        return INSTANCE;
    }

    @Override
    public final void accept(final Object o) {
        Log.error("ShadeFinderRecommendationHandler", "[clearAll] failed", (Throwable) o);
    }
}
