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

    fun navigateMultimediaWidget(
        routeTargetLink: String,
        widgetTitle: String? = null,
        openInContainer: Boolean = false,
        defaultAction: (() -> Unit)? = null,
    )

    fun openUrl(url: String)

    fun trackViewAll(url: String, title: String)

    fun onWidgetDataClicked(data: String)
}
