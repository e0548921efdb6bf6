package com.g3.core.analytics.screen

import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.events.AdobeAnalyticsProvider
import com.g3.core.events.AdobeAnalyticsType
import com.g3.core.events.AnalyticsEvent
import com.g3.core.util.widget.PersonalizedWidget

/**
 * The recommendation (DS) widgets' views on a G3 page, sent as Adobe actions: the widget's log when it
 * shows, and the product view of its first product once its data has loaded.
 */
object WidgetAnalytics {

    fun trackWidgetView(widget: PersonalizedWidget) {
        val params = hashMapOf<String, Any>(
            "myapp.widgetTitle" to widget.title.orEmpty(),
            "myapp.widgetType" to (widget.eventData?.dsWidgetType?.name ?: ""),
        )
        widget.eventData?.adobeEventData?.page?.let { params["myapp.pageType"] = it }
        widget.eventData?.adobeEventData?.pageID?.let { params["myapp.linkpagename"] = it }
        AnalyticsEvent.trackEvents(listOf(AdobeAnalyticsProvider("myapp.dswidgetlog", params, AdobeAnalyticsType.CLICK, "widget")))
    }

    fun trackWidgetProductView(eventName: String?, productId: String, adobeEventData: AdobeEventData?, title: String) {
        val params = hashMapOf<String, Any>(
            "myapp.widgetTitle" to title,
            "&&products" to ";$productId",
        )
        adobeEventData?.page?.let { params["myapp.pageType"] = it }
        adobeEventData?.pageID?.let { params["myapp.linkpagename"] = it }
        AnalyticsEvent.trackEvents(
            listOf(AdobeAnalyticsProvider(eventName ?: "myapp.widgetview", params, AdobeAnalyticsType.CLICK, "widget"))
        )
    }
}
