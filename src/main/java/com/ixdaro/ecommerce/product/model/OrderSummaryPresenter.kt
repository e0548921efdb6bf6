package com.ixdaro.ecommerce.product.model

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse

/** What the order summary makes of an order's parts before showing them. */
object OrderSummaryPresenter {

    /** The order's special items (its miscellaneous products, gift cards among them), without the empty entries. */
    @JvmStatic
    fun mapMiscellaneousProducts(
        products: List<OrderListingProductResponse?>,
        gson: Gson,
        firebaseRemoteConfig: FirebaseRemoteConfig
    ): List<OrderListingProductResponse> = products.filterNotNull()
}
