package com.g3.core.data.model.product.gpcommission

import kotlinx.serialization.Serializable

/** The good points a member earns on a product. */
@Serializable
data class ProductCommissionResponse(
    val productId: String? = null,
    val points: Double? = null,
    val commission: Double? = null,
    /** The brand colours the product page draws the commission in; set by the page, not sent. */
    @kotlinx.serialization.Transient
    val brandModePayload: com.g3.core.data.model.config.BrandModePayload? = null,
)
