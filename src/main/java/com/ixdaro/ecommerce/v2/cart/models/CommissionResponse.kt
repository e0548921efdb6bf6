package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class CommissionResponse(
    @SerializedName("commission")
    var commission: Double? = null
)
