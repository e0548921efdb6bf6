package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class GenericAssetResponse(
    @SerializedName("productAssetProperties")
    var productAssetProperties: List<String>? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("properties")
    var properties: List<String>? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("skuId")
    var skuId: String? = null,
    @SerializedName("assetType")
    var assetType: String? = null
)
