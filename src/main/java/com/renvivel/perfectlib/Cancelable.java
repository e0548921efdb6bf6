package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * A running task of the SDK that the caller can cancel.
 */
@Keep
public interface Cancelable {
    void cancel();

    boolean isCanceled();
}
