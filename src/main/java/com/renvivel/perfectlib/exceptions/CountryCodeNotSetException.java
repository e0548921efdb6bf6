package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Thrown when a request needs a setting the app has not given yet.
 */
@Keep
public final class CountryCodeNotSetException extends IllegalStateException {
    public CountryCodeNotSetException() {
        super("The country code is not set; call PerfectLib.setCountryCode first.");
    }
}
