package com.renvivel.common.rx;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.exceptions.UndeliverableException;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * RxJava's global error handler: errors no subscriber could take are logged, not thrown.
 */
public final class RxErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        Log.error("RxErrorHandler", "undeliverable error",
                throwable instanceof UndeliverableException ? throwable.getCause() : throwable);
    }
}
