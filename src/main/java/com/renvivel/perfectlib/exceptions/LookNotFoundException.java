package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when a look cannot be found by its GUID, locally or on the server.
 */
@Keep
public final class LookNotFoundException extends RuntimeException {
    public LookNotFoundException(String message) {
        super(message);
    }
}
