package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.v2.product.models.Product

/** The special upsell offer the cart shows in its popup: the unlocked products and the asset type analytics report. */
data class SpecialUpsellDialogState(
    val products: List<Product>?,
    val assetTypeFromInternalMeta: String
)
