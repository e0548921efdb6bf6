package com.g3.core.navigation

import com.g3.core.data.model.product.ComboChildProductResponse
import com.g3.core.data.model.product.ProductBaseResponse

/** Opens the shade picker of the combo row [rowIndex] with the [childProducts] not selected yet. */
data class ComboShadePicker(
    val rowIndex: Int,
    val childProducts: List<ComboChildProductResponse>,
    val product: ProductBaseResponse?
) : NavigationDestination()
