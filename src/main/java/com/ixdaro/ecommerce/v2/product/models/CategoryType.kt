package com.ixdaro.ecommerce.v2.product.models

import androidx.annotation.Keep

@Keep
enum class CategoryType(val value: String) {
    PARENT("parent"), CHILD("child"), SUBCHILD("subChild")
}

/** The name of the first category of [type] in this list, if any. */
fun List<ProductCategoryResponse?>?.categoryNameFor(type: CategoryType): String? =
    this?.firstOrNull { it?.type.equals(type.value, ignoreCase = true) }?.name
