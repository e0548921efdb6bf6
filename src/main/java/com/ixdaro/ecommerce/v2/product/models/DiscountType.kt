package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** How a club discount is given: a flat amount or a percentage. */
enum class DiscountType(val type: String) {
    @SerializedName(value = "flat", alternate = ["FLAT", "FLAT_DISCOUNT"])
    FLAT_DISCOUNT("flat"),
    @SerializedName(value = "percentage", alternate = ["PERCENTAGE", "PERCENTAGE_DISCOUNT"])
    PERCENTAGE_DISCOUNT("percentage")
}
