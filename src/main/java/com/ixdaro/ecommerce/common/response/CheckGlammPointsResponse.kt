package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName

/** The glamm points a product scan credited the member (0 when the product was scanned before). */
class CheckGlammPointsResponse(
    @SerializedName("glammPointsCredited")
    val glammPointsCredited: Int? = null
)
