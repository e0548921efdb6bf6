package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class ProductCmsResponse(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("shortDescription")
    var shortDescription: String? = null
)
