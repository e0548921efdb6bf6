/*
 * Holds one child entry of a combo product, read from JSON by Gson through the serialized names
 * and also serializable with kotlinx.
 */
package com.g3.core.data.model.product.comboproduct

import com.g3.core.data.model.product.ProductRelationalDataResponse
import com.g3.core.data.model.product.ProductResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still deserialize, and the details list may itself
 * contain null items.
 */
@Serializable
data class ChildProductModel(
    @SerializedName("productDetails", alternate = [])
    val productDetails: List<ProductResponse?>? = null,
    @SerializedName("relationalData", alternate = [])
    val relationalData: ProductRelationalDataResponse? = null,
    @SerializedName("productId", alternate = [])
    val productId: String? = null
)
