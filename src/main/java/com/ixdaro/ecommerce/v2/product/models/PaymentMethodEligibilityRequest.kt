package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class PaymentMethodEligibilityRequest(
    @SerializedName("mobileNumber")
    var mobileNumber: String? = null
)
