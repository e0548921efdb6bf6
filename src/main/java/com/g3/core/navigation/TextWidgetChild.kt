package com.g3.core.navigation

import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.util.widget.ClickListenerData
import com.g3.core.util.widget.ClickListenerDestination
import com.g3.core.util.widget.EventsData

/** Opens what a text widget's child points at ([destination], [clickListenerData]), as a mini page when [openMiniPdp]. */
data class TextWidgetChild(
    val destination: ClickListenerDestination,
    val clickListenerData: ClickListenerData?,
    val openMiniPdp: Boolean?,
    val screenName: String?,
    val eventData: EventsData?,
    val adobeOfferEventData: AdobeEventData?,
    val isTrialCatalogue: Boolean,
    val isTrial: Boolean,
    val price: Double?,
    val isFreeProduct: Boolean
) : NavigationDestination()
