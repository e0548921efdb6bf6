package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** Which virtual try-on a product opens in (the meta's "perfect" value). */
enum class MakeupSdkType(val value: String) {
    @SerializedName(value = "none", alternate = ["NONE"])
    NONE("none"),
    @SerializedName(value = "beauty", alternate = ["BEAUTY"])
    BEAUTY("beauty"),
    @SerializedName(value = "shadeFinder", alternate = ["SHADE_FINDER", "shade_finder"])
    SHADE_FINDER("shadeFinder")
}
