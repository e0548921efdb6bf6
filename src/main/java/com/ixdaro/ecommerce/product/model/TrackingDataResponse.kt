package com.ixdaro.ecommerce.product.model

import com.google.gson.annotations.SerializedName

/** An order's tracking (getOrderTracking): its steps in order, each reached or still to come. */
class TrackingDataResponse(
    @SerializedName("data")
    val data: List<TrackingStep>? = null
) {
    class TrackingStep(
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("completed")
        val completed: Boolean = false
    )
}
