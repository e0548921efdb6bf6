/*
 * Row data for one brand header. Every field is nullable and mutable, and isSelected starts false.
 */
package com.ixdaro.ecommerce.product.cartg3.model

data class BrandHeaderItem(
    var imageUrl: String? = null,
    var numberOfProducts: Int? = null,
    var cartAmount: Int? = null,
    var vendorCode: String? = null,
    var isSelected: Boolean? = false
)
