package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when the SDK's server refuses the app's key; the status code is the server's answer.
 */
@Keep
public final class AuthorizationFailedException extends RuntimeException {
    private final int statusCode;

    public AuthorizationFailedException(int statusCode) {
        super("authorization failed, status code " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
