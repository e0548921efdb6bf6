package com.ixdaro.ecommerce.v2.product.models

/** One tab of the shop's category bar; the ALL tab has an empty id. */
data class ProductCategoryTitle(
    val categoryId: String,
    val categoryName: String,
    val categoryUrl: String,
    val isSelected: Boolean
)
