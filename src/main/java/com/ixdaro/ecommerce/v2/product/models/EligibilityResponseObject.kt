package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class EligibilityResponseObject(
    @SerializedName("paymentMethod")
    var paymentMethod: String? = null
)
