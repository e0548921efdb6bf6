package com.ixdaro.ecommerce.xowall

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerData
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerDestination
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom

/**
 * Callbacks every page that shows widgets (the wall, the personalized pages) gives its view
 * holders: navigation, opening links and tracking.
 */
interface BasePageInteractor {
    fun navigateUsingRouter(
        clickListenerDestination: ClickListenerDestination,
        clickListenerData: ClickListenerData,
        actualItem: Any? = null,
        showMiniPDP: Boolean,
        widgetTitle: String = "NA",
        dsKeyValue: Pair<String, String>? = null,
        tagKey: String? = null,
        offerPrice: Double? = null,
        isFree: Boolean = false,
        calledFrom: MiniPDPCalledFrom? = null,
        isTrialProduct: Boolean = false,
        icid: IcidData? = null,
    )

    /**
     * A child's destination and routing data as the text widgets pass them (a widget's tap: [isFromDeeplink] false, and
     * no mini PDP either way).
     */
    fun navigateUsingRouter(destinationData: ClickListenerDestination, routingData: ClickListenerData, isFromDeeplink: Boolean) =
        navigateUsingRouter(clickListenerDestination = destinationData, clickListenerData = routingData, showMiniPDP = false)

    fun navigateMultimediaWidget(
        routeTargetLink: String,
        widgetTitle: String? = null,
        openInContainer: Boolean = false,
        defaultAction: (() -> Unit)? = null,
    )

    /** A banner's link as the single-banner widget passes it, with the widget's title. */
    fun navigateMultimediaWidget(deeplink: String, title: String?) =
        navigateMultimediaWidget(routeTargetLink = deeplink, widgetTitle = title)

    fun openUrl(url: String)

    fun trackViewAll(url: String, title: String)

    fun onWidgetDataClicked(data: String)
}
