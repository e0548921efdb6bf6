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
) {
    /** A signed-in member (a guest sees the club price as an offer to join). */
    fun isUserInGc(): Boolean = !isGuest

    /** The member's club price. */
    fun offerPrice(): Double = gcPrice
}
