package com.g3.core.data.model.product

/** A product's type, as the search's "type" number gives it. */
enum class ProductType(val value: Int) {
    NORMAL_PRODUCT(1),
    COMBO_PRODUCT(2);

    companion object {
        fun from(value: Int?): ProductType? = entries.firstOrNull { it.value == value }
    }
}
