package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** A payment provider whose eligibility the checkout asks about, with what the app knows for it. */
data class EligibilityRequestObject(
    @SerializedName("provider")
    val provider: String,
    @SerializedName("meta")
    val meta: EligibilityRequestMetaData
)

/** Whether the provider's own app is on the device. */
data class EligibilityRequestMetaData(
    @SerializedName("isAppPresent")
    val isAppPresent: Boolean
)
