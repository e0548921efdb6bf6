package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class CommissionResponse(
    @SerializedName("commission")
    var commission: Double? = null
)

/** The good points a product earns, as the product page's good-points line shows them. */
fun commissionPoints(points: Int): String = points.toString()
