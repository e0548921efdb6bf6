package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Thrown when a loaded SDK module reports a version other than the one this SDK expects.
 */
@Keep
public final class VersionMismatchError extends Error {
    public VersionMismatchError(String message) {
        super(message);
    }
}
