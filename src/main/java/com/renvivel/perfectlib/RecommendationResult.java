package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * The result a recommendation handler hands to its callback: shade finder product sets or skin
 * care products, by the kind of recommendation asked for.
 */
@Keep
public interface RecommendationResult {
}
