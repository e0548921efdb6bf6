package com.ixdaro.ecommerce.v2.offers.models.response

import com.google.gson.annotations.SerializedName

/** A page of offers (the active offers of a category, or the member's discount codes). */
class BaseOffersResponse(
    @SerializedName("data")
    val data: List<ActiveOffersResponse>? = null
)
