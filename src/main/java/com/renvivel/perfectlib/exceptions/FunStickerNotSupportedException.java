package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when a fun sticker template has a version this SDK does not support.
 */
@Keep
public final class FunStickerNotSupportedException extends RuntimeException {
    public FunStickerNotSupportedException(String message) {
        super(message);
    }
}
