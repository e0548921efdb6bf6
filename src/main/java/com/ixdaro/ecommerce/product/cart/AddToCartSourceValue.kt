/*
 * Carries the add-to-cart tags, with quantity and timestamp null unless set.
 */
package com.ixdaro.ecommerce.product.cart

data class AddToCartSourceValue(
        val quantity: Int? = null,
        val tags: String? = null,
        val timestamp: String? = null
)
