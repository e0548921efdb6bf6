package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class IsCod(
    @SerializedName("codCharges")
    var codCharges: Double? = null,
    @SerializedName("codMessage")
    var codMessage: String? = null,
    @SerializedName("note")
    var note: String? = null,
    @SerializedName("isCod")
    var isCod: Boolean? = null
)
