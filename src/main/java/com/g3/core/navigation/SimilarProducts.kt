package com.g3.core.navigation

import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.data.model.product.ProductBaseResponse

/** Opens the products similar to [product] (for an out-of-stock product when [isOutOfStock]). */
data class SimilarProducts(
    val isOutOfStock: Boolean,
    val product: ProductBaseResponse?,
    val eventData: AdobeEventData?,
    val screenName: String?
) : NavigationDestination()
