package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class PhotoslurpResponse(
    @SerializedName("data")
    var data: String? = null
)
