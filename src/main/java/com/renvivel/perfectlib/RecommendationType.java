package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Recommendation type used to specify the type of {@link RecommendationHandler} that is intended to be called.
 *
 * @see RecommendationHandler#syncServer(RecommendationType, RecommendationHandler.SyncServerCallback)
 * @see RecommendationHandler#getRecommendedResult(RecommendationType, RecommendationData, JsExecutor, RecommendationHandler.GetRecommendedResultCallback)
 * @see RecommendationHandler#getSurveyForm(RecommendationType, RecommendationHandler.GetSurveyFormCallback)
 */
@Keep
@KeepPublicClassMembers
public enum RecommendationType {

    /**
     * Each type is disabled when its Functionality is missing from PerfectLib.availableFunctionalities.
     * That is the license check RecommendationHandler performs before dispatching.
     */
    SKIN_CARE() {
        @Override
        final boolean isDisabled() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.SKIN_CARE);
        }
    },
    SHADE_FINDER() {
        @Override
        final boolean isDisabled() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.SHADE_FINDER);
        }
    };

    /**
     * Package-private so callers outside the package cannot query licensing directly. Every new
     * constant must implement it.
     */
    abstract boolean isDisabled();
}
