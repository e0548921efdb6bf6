package com.g3.core.navigation

/** Opens all reviews of the product [productId], over the shade [tags]. */
data class PDPAllReview(val productId: String, val tags: List<String>) : NavigationDestination() {
    /** The shade tags the review list is asked for. */
    val reviewArgs: List<Any> get() = tags

    /** The product (its tag), under which the review list is opened. */
    val title: String get() = productId
}
