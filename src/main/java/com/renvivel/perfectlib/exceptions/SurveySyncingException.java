package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when the skin care survey is asked for while it is still being synced.
 */
@Keep
public final class SurveySyncingException extends RuntimeException {
    public SurveySyncingException() {
    }
}
