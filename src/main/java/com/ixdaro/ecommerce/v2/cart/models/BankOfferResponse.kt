package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class BankOfferResponse(
    @SerializedName("paymentMethodType")
    var paymentMethodType: String? = null,
    @SerializedName("paymentMethodCode")
    var paymentMethodCode: String? = null,
    @SerializedName("isApplicable")
    var isApplicable: Boolean? = null
)
