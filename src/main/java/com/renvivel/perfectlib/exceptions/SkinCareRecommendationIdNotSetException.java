package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when the skin care setting id was not set before asking for recommendations.
 */
@Keep
public final class SkinCareRecommendationIdNotSetException extends RuntimeException {
    public SkinCareRecommendationIdNotSetException(String message) {
        super(message);
    }
}
