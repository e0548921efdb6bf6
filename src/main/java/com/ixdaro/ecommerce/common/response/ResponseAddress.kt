package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName

data class ResponseAddress(
    @SerializedName("addresses")
    var addresses: List<String>? = null
)
