package com.ixdaro.ecommerce.product.category.sort_filter.sort

import java.io.Serializable

/** One choice of the sort sheet: its label, the order it applies and whether it is the chosen one. */
data class SortModel(
    val label: String = "",
    val sortOrder: SortOrder = SortOrder.RELEVANCE,
    var isSelected: Boolean = false
) : Serializable
