package com.ixdaro.ecommerce.product.category.multipleFilter

import com.google.gson.annotations.SerializedName

/** A listing's filter choices as the backend gives them: the brand names, the category tree and the price ranges. */
class FilterResponse(
    @SerializedName("brands")
    val brands: List<String>? = null,
    @SerializedName("categories")
    val categories: List<Children>? = null,
    @SerializedName("prices")
    val prices: List<Prices>? = null
)
