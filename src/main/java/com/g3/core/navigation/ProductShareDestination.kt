package com.g3.core.navigation

/** Shares the product [productSlug]. */
data class ProductShareDestination(
    val productSlug: String?,
    val productName: String?,
    val productTitle: String?,
    val imageUrl: String?,
    val shareText: String?,
    val position: Int?
) : NavigationDestination()
