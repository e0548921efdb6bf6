/*
 * Supplies functions that collect all items of an Observable. They block the calling thread until
 * the source ends, and an error from the source is thrown from the function. toArray's class
 * argument fixes the runtime array type; String[].class yields a String[].
 */
package com.renvivel.common.rx;

import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

public final class Observables
{
    private Observables() {}

    public static <T> Function<? super Observable<T>, T[]> toArray(Class<T[]> cls)
    {
        return observable -> {
            Object[] items = observable.toList().blockingGet().toArray();
            // An item that does not fit the component type makes copyOf throw ArrayStoreException.
            return Arrays.copyOf(items, items.length, cls);
        };
    }

    public static <T> Function<? super Observable<T>, List<T>> toList()
    {
        return observable -> observable.toList().blockingGet();
    }
}
