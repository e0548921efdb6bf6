package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when a look holds an effect this SDK can't apply.
 */
@Keep
public final class LookNotSupportedException extends RuntimeException {
    public LookNotSupportedException(String message) {
        super(message);
    }
}
