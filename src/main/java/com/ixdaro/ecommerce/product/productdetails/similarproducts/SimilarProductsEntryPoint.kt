/*
 * Pairs each entry point with the string passed as the analytics event's entry.
 */
package com.ixdaro.ecommerce.product.productdetails.similarproducts

enum class SimilarProductsEntryPoint(val entry: String) {
    ICON("icon"), SCROLL("scroll")
}
