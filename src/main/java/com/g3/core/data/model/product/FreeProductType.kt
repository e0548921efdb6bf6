/*
 * Names two kinds of free product: single-product or category-based.
 */
package com.g3.core.data.model.product

enum class FreeProductType {
    SINGLE_PRODUCT,
    CATEGORY_FREE_PRODUCT
}
