package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class SearchResult(
    @SerializedName("data")
    var data: String? = null
)
