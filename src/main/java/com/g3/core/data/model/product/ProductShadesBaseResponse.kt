package com.g3.core.data.model.product

import kotlinx.serialization.Serializable

/** A product's shades, as the product search answers for a shade filter. */
@Serializable
data class ProductShadesBaseResponse(
    val products: List<ProductShadesResponse>? = null,
    val count: Int? = null,
)
