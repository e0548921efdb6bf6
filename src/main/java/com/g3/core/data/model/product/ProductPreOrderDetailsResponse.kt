package com.g3.core.data.model.product

import kotlinx.serialization.Serializable

/** When a pre-ordered product ships. */
@Serializable
data class ProductPreOrderDetailsResponse(
    val dispatchDate: String? = null,
    val text: String? = null,
    /** How many are pre-ordered so far, how many can be, and whether pre-ordering is open now. */
    val preOrderedQuantity: Int? = null,
    val maxQuantity: Int? = null,
    val isAvailable: Boolean? = null,
)
