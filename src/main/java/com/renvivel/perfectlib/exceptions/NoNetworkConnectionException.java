package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported in place of a failure that happened while the device had no network connection; the
 * original failure is kept as the cause.
 */
@Keep
public final class NoNetworkConnectionException extends Exception {
    public NoNetworkConnectionException(Throwable cause) {
        super("No network connection.", cause);
    }
}
