package com.g3.core.data.model.product

import kotlinx.serialization.Serializable

/** The product search's answer: the products found, their count, and what they relate to. */
@Serializable
data class ProductBaseResponse(
    val products: List<ProductResponse>? = null,
    val count: Int? = null,
    val relationalData: ProductRelationalDataResponse? = null,
) {
    /** The first product found: the one a detail page shows. */
    val product: ProductResponse? get() = products?.firstOrNull()
}
