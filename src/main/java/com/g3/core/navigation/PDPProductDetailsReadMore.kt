package com.g3.core.navigation

import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import com.g3.core.data.model.pdp.PdpProductDetails

/** Opens the product details full screen on tab [selectedTab], with the page's add-to-bag bar. */
data class PDPProductDetailsReadMore(
    val details: PdpProductDetails,
    val selectedTab: Int,
    val actionData: PdpInnerPriceLayout,
    val title: String? = null,
    val productId: String? = null
) : NavigationDestination()
