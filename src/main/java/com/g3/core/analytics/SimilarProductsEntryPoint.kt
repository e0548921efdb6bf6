package com.g3.core.analytics

/** Where the similar-products sheet was opened from, as the analytics events name it. */
enum class SimilarProductsEntryPoint(val value: String) {
    SCROLL("scroll"),
    ICON("icon"),
}
