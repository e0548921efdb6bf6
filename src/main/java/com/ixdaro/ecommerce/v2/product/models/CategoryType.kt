package com.ixdaro.ecommerce.v2.product.models

import androidx.annotation.Keep

@Keep
enum class CategoryType(val value: String) {
    PARENT("parent"), CHILD("child"), SUBCHILD("subChild")
}
