package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Thrown when an SDK module (a model or engine part) is missing or fails to load.
 */
@Keep
public final class ModuleLoadFailedException extends RuntimeException {
    public ModuleLoadFailedException(String message) {
        super(message);
    }

    public ModuleLoadFailedException(Throwable cause) {
        super(cause);
    }
}
