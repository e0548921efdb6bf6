/*
 * Returns a new completable observer that does nothing on completion and sends errors to
 * DefaultErrorConsumer.INSTANCE.
 */
package com.renvivel.common.rx;

import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.internal.observers.CallbackCompletableObserver;

public final class CompletableObservers
{
    private CompletableObservers() {}

    public static CallbackCompletableObserver create()
    {
        return new CallbackCompletableObserver(DefaultErrorConsumer.INSTANCE, Functions.EMPTY_ACTION);
    }
}
