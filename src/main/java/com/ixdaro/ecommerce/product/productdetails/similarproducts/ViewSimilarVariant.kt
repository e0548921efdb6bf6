package com.ixdaro.ecommerce.product.productdetails.similarproducts

/**
 * Maps each layout choice to the string value "0" or "1".
 */
enum class ViewSimilarVariant(val variant: String) {
    SINGLE_WIDGET("0"), MULTIPLE_WIDGET("1");

    /** The variant's remote config value. */
    val value: String get() = variant
}
