package com.g3.pdp_ui.composable.viewholders

import com.g3.core.util.widget.ClickListenerData
import com.g3.core.util.widget.ClickListenerDestination
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.core.util.widget.PersonalizedWidgetChild
import com.g3.pdp_ui.composable.PdpIcidData
import com.g3.pdp_ui.composable.PdpTextModuleActionData

/** Where a tap on a widget's item came from: the widget (its title, type and row) and the item (its name and place). */
internal fun PersonalizedWidget.icidOf(position: Int, child: PersonalizedWidgetChild?, childIndex: Int?) = PdpIcidData(
    widgetName = title,
    widgetType = widgetType?.toString(),
    widgetPosition = position,
    productName = child?.name,
    productPosition = childIndex,
)

/** A text module's item tapped: it opens its product page (the item's slug), with its price and where it came from. */
internal fun PersonalizedWidget.textModuleActionOf(position: Int, child: PersonalizedWidgetChild): PdpTextModuleActionData {
    val index = items.orEmpty().indexOf(child)
    return PdpTextModuleActionData(
        gradId3dVisibility = child.actualItem,
        childId = child.id.orEmpty(),
        offerPrice = child.offerPrice,
        isPdpPageDiscountApplied = !child.discountCode.isNullOrBlank(),
        isTrialEnabled = child.isFromTrialCatalogue,
        icid = icidOf(position, child, index),
        clickDestination = ClickListenerDestination.PRODUCT_DETAILS,
        clickData = ClickListenerData(ClickListenerDestination.PRODUCT_DETAILS.value, child.childSlug ?: child.url, null),
        clickItem = child.productResponse ?: child.actualItem,
        widgetTitle = title,
        childType = child.widgetDataType?.toString(),
        isCarousel = true,
        queryParams = child.widgetMeta ?: widgetMeta,
        price = child.offerPrice ?: child.price,
        showPrice = child.offerPrice != null || child.price != null,
    )
}
