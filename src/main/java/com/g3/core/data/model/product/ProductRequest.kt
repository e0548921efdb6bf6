package com.g3.core.data.model.product

import kotlinx.serialization.Serializable

/** The product search's filter: which products (where), which of their parts (includes), in which order. */
@Serializable
data class ProductRequest(
    val includes: List<String>? = null,
    val where: ProductWhereRequest? = null,
    val order: List<String>? = null,
)
