package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when the app has not installed the HTTP response cache the SDK needs.
 */
@Keep
public final class HttpCacheNotInstalledException extends RuntimeException {
    public HttpCacheNotInstalledException(String message) {
        super(message);
    }
}
