package com.g3.core.navigation

/** Opens all reviews of the product [productId], over the shade [tags]. */
data class PDPAllReview(val productId: String, val tags: List<String>) : NavigationDestination()
