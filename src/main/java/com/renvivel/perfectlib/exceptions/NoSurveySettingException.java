package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when the skin care survey has no setting downloaded yet.
 */
@Keep
public final class NoSurveySettingException extends RuntimeException {
    public NoSurveySettingException() {
    }
}
