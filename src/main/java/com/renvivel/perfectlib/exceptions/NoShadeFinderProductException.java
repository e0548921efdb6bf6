package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when the shade finder has no product to recommend from.
 */
@Keep
public final class NoShadeFinderProductException extends RuntimeException {
    public NoShadeFinderProductException(String message) {
        super(message);
    }

    public NoShadeFinderProductException(String message, Throwable cause) {
        super(message, cause);
    }
}
