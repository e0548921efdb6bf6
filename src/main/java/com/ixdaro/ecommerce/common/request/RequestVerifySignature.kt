package com.ixdaro.ecommerce.common.request

import com.google.gson.annotations.SerializedName

data class RequestVerifySignature(
    @SerializedName("gateway")
    var gateway: String? = null
)
