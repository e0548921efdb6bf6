package com.g3.core.navigation

import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.util.widget.EventsData

/** Opens the mini product page of [productSku] (adding it to the bag), else shows [fallbackSku]. */
data class MiniPDPAddToCart(
    val productSku: String?,
    val fallbackSku: String?,
    val screenName: String?,
    val eventData: EventsData?,
    val adobeOfferEventData: AdobeEventData?,
    val isTrialCatalogue: Boolean,
    val isTrial: Boolean,
    val price: Double?,
    val isFreeProduct: Boolean
) : NavigationDestination()
