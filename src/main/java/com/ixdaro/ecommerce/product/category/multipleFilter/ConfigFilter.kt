package com.ixdaro.ecommerce.product.category.multipleFilter

import com.google.gson.annotations.SerializedName

/** One filter tab of the config's listing filters: its kind ("_key", a FilterMainCategory key) and its label. */
data class ConfigFilter(
    @SerializedName("_key")
    val _key: String? = null,
    @SerializedName("key")
    val key: String? = null
)
