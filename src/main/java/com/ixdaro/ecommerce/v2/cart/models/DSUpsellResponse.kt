package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class DSUpsellResponse(
    @SerializedName("products")
    var products: List<String>? = null,
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("dsProductTags")
    var dsProductTags: List<String>? = null,
    @SerializedName("algoVersion")
    var algoVersion: String? = null,
    @SerializedName("upsellKey")
    var upsellKey: String? = null,
    @SerializedName("variantValue")
    var variantValue: String? = null,
    @SerializedName("upsellId")
    var upsellId: String? = null,
    @SerializedName("upsellMetadata")
    var upsellMetadata: String? = null
)
