package com.g3.core.navigation

import com.g3.core.data.model.analytics.PutOrderCallVariants
import com.g3.core.data.model.product.ProductBaseResponse

/** Adds [product] with the chosen shades to the bag, with the coupon and the put-order variants. */
data class PDPAddToBag(
    val couponCode: String?,
    val shadeSelection: HashMap<String, Any>,
    val product: ProductBaseResponse,
    val putOrderCallVariants: PutOrderCallVariants,
    /** Where the add came from (blank: keep the source already set) and the widget it came through. */
    val trackingSource: String = "",
    val widgetInfo: WidgetInfo = WidgetInfo()
) : NavigationDestination()

/** The widget an action came through: its name and id (empty when none). */
data class WidgetInfo(val widgetName: String = "", val widgetId: String = "")
