package com.g3.core.data.model.product.gpcommission

import kotlinx.serialization.Serializable

/** The good points a member earns on a product. */
@Serializable
data class ProductCommissionResponse(
    val productId: String? = null,
    val points: Double? = null,
    val commission: Double? = null,
)
