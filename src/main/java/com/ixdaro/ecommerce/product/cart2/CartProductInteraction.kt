package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.v2.product.models.Product

/** The cart row actions that carry the cart's products. */
data class ReAddInvalidProduct(val product: Product) : CartInteraction()

data class ChangeComboChildProductShade(
    val comboProduct: Product,
    val childProduct: Product,
    val position: Int,
    val shadeId: String?,
    val childPosition: Int,
    val quantity: Int
) : CartInteraction()
