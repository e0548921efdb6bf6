package com.ixdaro.ecommerce.v2.orderlisting

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse

/** One order, as the order detail call answers. */
data class SingleOrderListResponse(
    @SerializedName("data")
    val data: OrderListingDataResponse? = null
)
