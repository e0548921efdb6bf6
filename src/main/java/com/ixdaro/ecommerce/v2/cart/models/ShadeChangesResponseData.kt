package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** An order's products whose shades may still change: the order as it stands. */
class ShadeChangesResponseData(
    @SerializedName("orderData")
    val orderData: V2OrderDataResponse? = null
)
