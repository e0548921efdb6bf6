package com.g3.core.data.model.product

import kotlinx.serialization.Serializable

/** When a pre-ordered product ships. */
@Serializable
data class ProductPreOrderDetailsResponse(
    val dispatchDate: String? = null,
    val text: String? = null,
)
