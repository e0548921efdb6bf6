package com.g3.core.navigation

import com.g3.core.data.model.product.ProductResponse

/** Opens the mini product page of a recently viewed [product], from [screenName]. */
data class RecentlyViewedAddToCart(val product: ProductResponse?, val screenName: String?) : NavigationDestination()
