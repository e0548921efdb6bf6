package com.g3.core.navigation

/** Opens all review images of the product [productId] ([productTag]). */
data class PDPAllImageReview(val productTag: String, val productId: String) : NavigationDestination() {
    /** The product tag, under which the image list is opened. */
    val title: String get() = productTag
}
