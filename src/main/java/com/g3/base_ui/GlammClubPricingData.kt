package com.g3.base_ui

/**
 * The glamm club pricing the strips draw; level is the member level's value (GlammLevel.value).
 */
data class GlammClubPricingData(
    val isShowGCPricing: Boolean,
    val isGuest: Boolean,
    val logo: String?,
    val gcPricing: String?,
    val gcDiscount: String?,
    val level: String?,
    val originalGCPrice: Double,
    val gcPrice: Double,
)
