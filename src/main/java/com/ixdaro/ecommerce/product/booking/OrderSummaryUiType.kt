package com.ixdaro.ecommerce.product.booking

/**
 * Which order-summary page a placed order shows, as the remote config's variant number picks it:
 * the glamm club page (0), the member's rewards (1) or the bounty game (2).
 */
enum class OrderSummaryUiType(val variant: Int) {
    GLAMM_CLUB(0),
    MY_REWARDS(1),
    BOUNTY(2)
}

/** The page of a config variant number; an unknown number shows the glamm club page. */
fun getOrderSummaryUiType(variant: Int): OrderSummaryUiType =
    OrderSummaryUiType.values().firstOrNull { it.variant == variant } ?: OrderSummaryUiType.GLAMM_CLUB
