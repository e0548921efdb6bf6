package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * The data a recommendation is asked for with (skin analysis, shade finder, …).
 */
@Keep
public interface RecommendationData {
}
