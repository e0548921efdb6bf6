package com.renvivel.common.rx;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * The error handler of subscriptions that give none: it logs the error.
 */
final class DefaultErrorConsumer implements Consumer<Throwable> {

    static final DefaultErrorConsumer INSTANCE = new DefaultErrorConsumer();

    private DefaultErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) {
        Log.error("DefaultErrorConsumer", "unhandled error", throwable);
    }
}
