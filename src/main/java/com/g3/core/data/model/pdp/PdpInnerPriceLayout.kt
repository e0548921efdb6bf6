package com.g3.core.data.model.pdp

import com.g3.core.data.model.product.PDPShadeType

/**
 * The product page's price and add-to-bag bar: its state (stock, wishlist, cart, a bundle's
 * selection) and what it offers next (similar products, the coupon saving).
 */
data class PdpInnerPriceLayout(
    val isOutOfStock: Boolean = false,
    val hasSimilarProducts: Boolean = false,
    val showSimilarProducts: Boolean = false,
    val inWishlist: Boolean = false,
    val showWishlistIcon: Boolean = false,
    val isAddedToCart: Boolean = false,
    val isReadyToSubmit: Boolean = true,
    val pdpComboShadeType: List<PDPShadeType?> = emptyList(),
    val couponDiscountLabel: String? = null,
)
