package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** Which of the asked skus have other shades (sku to whether it has). */
class HasShadesResponse(
    @SerializedName("shadeMap")
    val shadeMap: Map<String, Boolean>? = null
)
