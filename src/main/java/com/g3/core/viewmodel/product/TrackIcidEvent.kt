package com.g3.core.viewmodel.product

import com.g3.core.analytics.AnalyticsConstant
import com.g3.core.events.AdobeAnalyticsProvider
import com.g3.core.events.AdobeAnalyticsType
import com.g3.core.events.AnalyticsEvent
import com.g3.core.navigation.pdp.PDPNavigationData

/**
 * Tracks a click on an item of a product page widget by its internal campaign id (ICID): the
 * widget's type, title and order, then the item's title and order (its position when it has none).
 */
internal fun trackIcidEvent(data: PDPNavigationData) {
    val icid = listOf(
        data.widgetType, data.widgetTitle, data.widgetOrder, data.widgetChildTitle, data.widgetChildOrder ?: data.position
    ).joinToString("_") { it?.toString().orEmpty() }
    val ctaName = "${AnalyticsConstant.prefix}|product description page|${data.widgetTitle.orEmpty()}"
    val params = hashMapOf<String, Any>(
        "ctaName" to ctaName,
        "myapp.linkpagename" to "${AnalyticsConstant.prefix}|product description page",
        "myapp.ctaName" to data.clickCtaName.orEmpty(),
        "myapp.icid" to icid,
    )
    AnalyticsEvent.trackEvents(listOf(AdobeAnalyticsProvider(ctaName, params, AdobeAnalyticsType.CLICK, "widget")))
}
