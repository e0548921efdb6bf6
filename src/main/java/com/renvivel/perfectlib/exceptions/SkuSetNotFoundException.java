package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when a SKU set cannot be found by its GUID.
 */
@Keep
public final class SkuSetNotFoundException extends RuntimeException {
    public SkuSetNotFoundException(String message) {
        super(message);
    }
}
