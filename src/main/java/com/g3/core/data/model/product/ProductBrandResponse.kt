package com.g3.core.data.model.product

import kotlinx.serialization.Serializable

/** The brand a product belongs to. */
@Serializable
data class ProductBrandResponse(
    val id: String? = null,
    val name: String? = null,
    val logo: String? = null,
)
