package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when no face is found in the picture to make up.
 */
@Keep
public final class DetectFailedException extends RuntimeException {
    public DetectFailedException(String message) {
        super(message);
    }
}
