/*
 * Carries club pricing state for display: optional texts plus numeric original and club prices.
 */
package com.g3.core.data.model.product

import com.g3.core.data.model.user.GlammLevel

data class GlammClubPricingData(
    val showGCPricing: Boolean,
    val isGuest: Boolean,
    val logo: String?,
    val gcPricing: String?,
    val gcDiscount: String?,
    val level: GlammLevel,
    val originalGCPrice: Double,
    val gcPrice: Double,
) {
    /**
     * Same value as showGCPricing, under an is-prefixed name.
     */
    val isShowGCPricing: Boolean get() = showGCPricing
}
