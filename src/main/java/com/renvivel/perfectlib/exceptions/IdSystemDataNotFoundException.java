package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when a pattern or its content is missing from the downloaded id system data.
 */
@Keep
public final class IdSystemDataNotFoundException extends RuntimeException {
    public IdSystemDataNotFoundException(String message) {
        super(message);
    }
}
