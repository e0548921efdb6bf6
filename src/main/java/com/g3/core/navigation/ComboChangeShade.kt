package com.g3.core.navigation

import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse

/** Opens the mini product page to change the shade of the combo's [childProduct], row [selectedShadeIndex]. */
data class ComboChangeShade(
    val selectedShadeIndex: Int,
    val childProduct: ProductResponse,
    val product: ProductBaseResponse?
) : NavigationDestination()
