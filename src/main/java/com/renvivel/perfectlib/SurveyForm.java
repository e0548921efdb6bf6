package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * A survey form a recommendation handler gives; see {@link SkinCareSurveyForm}.
 */
@Keep
public interface SurveyForm {
}
