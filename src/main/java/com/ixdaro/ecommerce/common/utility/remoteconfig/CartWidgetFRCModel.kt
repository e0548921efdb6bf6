package com.ixdaro.ecommerce.common.utility.remoteconfig

/**
 * The cart widget's remote config ("wgCart"): the promo code the cart suggests and the price
 * rules that pick the widget page's code, either the first rule's ([PriceComparisonType.NO_PRICE_COMPARISON])
 * or the one whose amount range holds the cart's payable amount.
 */
data class CartWidgetFRCModel(
    val promoCode: String? = null,
    val priceComparisonType: String? = null,
    val prices: List<Price>? = null
)

/** A price rule: its [code] and the amount range it covers (minAmount..maxAmount, or min..max for the upsell buckets). */
data class Price(
    val code: String? = null,
    val minAmount: Int? = null,
    val maxAmount: Int? = null,
    val min: Int? = null,
    val max: Int? = null
)

enum class PriceComparisonType(val value: String) {
    NO_PRICE_COMPARISON("NO_PRICE_COMPARISON"),
    PRICE_COMPARISON("PRICE_COMPARISON")
}
