package com.g3.core.navigation

import com.g3.core.data.model.product.ProductResponse
import com.g3.core.util.widget.EventsData

/** Adds a widget's [product] to the bag (or opens its own shop's link), from [screenName]. */
data class DSProductAddToCart(
    val product: ProductResponse,
    val screenName: String?,
    val eventData: EventsData?
) : NavigationDestination()
