package com.g3.core.navigation

/** Opens the questions of the product [productId]. */
data class ProductQuestion(val productId: String) : NavigationDestination()
