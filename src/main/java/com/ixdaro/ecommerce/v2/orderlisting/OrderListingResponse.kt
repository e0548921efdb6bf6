package com.ixdaro.ecommerce.v2.orderlisting

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse

/** A page of orders (a member's orders, or the parts of a split order) and how many there are in all. */
data class OrderListingResponse(
    @SerializedName("data")
    val data: List<OrderListingDataResponse?>? = null,
    @SerializedName("count")
    val count: Int? = null
)
