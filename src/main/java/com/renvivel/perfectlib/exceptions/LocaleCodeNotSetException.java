package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Thrown when a request needs a setting the app has not given yet.
 */
@Keep
public final class LocaleCodeNotSetException extends IllegalStateException {
    public LocaleCodeNotSetException() {
        super("The locale code is not set; call PerfectLib.setLocaleCode first.");
    }
}
